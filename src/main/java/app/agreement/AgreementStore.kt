package app.agreement

import com.wx.calculator.saveworry.util.SPUtils

/**
 * Stores whether the user has accepted the agreement.
 */
object AgreementStore {

    /**
     * Defaults to false, so a fresh install counts as not yet agreed.
     */
    fun isAgreed(): Boolean =
        SPUtils.getInstance("app_config").getBoolean("agreement_status", false)

    fun setAgreed(agreed: Boolean) {
        SPUtils.getInstance("app_config").put("agreement_status", agreed)
    }
}
