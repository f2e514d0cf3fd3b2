/*
 * Holds one TaskRemoteDataSource in a public final field whose type is the same as the constructor
 * argument's.
 */
package app.services;

import com.norvorio.programenginesdk.data.repository.TaskRemoteDataSource;

public final class TaskRemoteDataSourceHolder {
    public final TaskRemoteDataSource taskRemoteDataSource;

    public TaskRemoteDataSourceHolder(final TaskRemoteDataSource taskRemoteDataSource) {
        this.taskRemoteDataSource = taskRemoteDataSource;
    }
}
