/*
 * Fetches the smart builder configuration on each call, wrapped in a Result2.
 */
package app.services

import com.norvorio.programenginesdk.data.repository.Result2
import data.model.remote2.SmartBuilderConfigRemote

interface SmartBuilderService {
    suspend fun getSmartBuilder(): Result2<SmartBuilderConfigRemote>
}
