/*
 * Fetches update information for a request from the remote data source and returns that result as
 * is.
 */
package app2.calculator.core.data.repository

import com.wx.calculator.saveworry.bean.UpdateBean
import com.wx.calculator.saveworry.bean.UpdateRequest
import com.wx.calculator.saveworry.bean.base.ResultData
import com.wx.calculator.saveworry.repository.datasource.RemoteDataSource

class MainRepository constructor(private val mainDatasource: RemoteDataSource) {
    suspend fun getUpdate(request: UpdateRequest): ResultData<UpdateBean> {
        val data = mainDatasource.getUpdateStatu(request)
        when (data) {
            is ResultData.Success -> {

            }
        }
        // Every ResultData variant, success or not, reaches the caller unchanged.
        return data
    }
}
