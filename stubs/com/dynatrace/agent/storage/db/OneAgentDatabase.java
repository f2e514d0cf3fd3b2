// Stand-in for the Dynatrace Android agent's event database (no registry serves it).
package com.dynatrace.agent.storage.db;

import androidx.room.RoomDatabase;

public abstract class OneAgentDatabase extends RoomDatabase {}
