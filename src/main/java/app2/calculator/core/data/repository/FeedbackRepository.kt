/*
 * Sends feedback through the remote data source and hands back the same ResultData it received.
 */
package app2.calculator.core.data.repository

import com.wx.calculator.saveworry.bean.FeedbackBean
import com.wx.calculator.saveworry.bean.base.ResultData
import com.wx.calculator.saveworry.repository.datasource.RemoteDataSource

class FeedbackRepository constructor(private val feedbackRemoteDataSource: RemoteDataSource) {

    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        val data = feedbackRemoteDataSource.feedback(bean)
        when (data) {
            is ResultData.Success -> {

            }

        }
        // Success and failure results alike are returned exactly as received.
        return data
    }
}
