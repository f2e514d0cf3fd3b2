/*
 * Two independent suspend calls that fetch the PE and WP configuration responses, each wrapped in
 * a Result2.
 */
package app.services

import com.norvorio.programenginesdk.data.model.remote.WpConfigsResponse
import com.norvorio.programenginesdk.data.repository.Result2
import data.model.remote2.PeConfigsResponse

interface ConfigsService {
    suspend fun getPeConfigs(): Result2<PeConfigsResponse>

    suspend fun getWpConfigs(): Result2<WpConfigsResponse>
}
