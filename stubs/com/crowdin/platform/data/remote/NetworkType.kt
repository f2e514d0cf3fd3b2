// Stand-in for the Crowdin Android SDK's NetworkType (no registry serves it).
package com.crowdin.platform.data.remote

enum class NetworkType { ALL }
