/*
 * Lists the user's transaction limits per supported service, with a daily and a monthly toggle and
 * warning icons when any active service has hit a limit. onCreate builds the presenter and
 * attaches this activity in init, then binds views and calls onConfirmed. The presenter answers
 * through showConfirmation, the ConfirmView callback, which receives the service settings and the
 * limit data. showConfirmation turns them into EcommSettings rows for TransactionLimitAdapter and
 * sets the exceed flags. The two toggle listeners restyle the tabs and switch the adapter's edit
 * mode. onDestroy detaches the view from the presenter.
 */
package com.melralio.usersdk.ui.core.transactionlimit.view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.TransactionLimitAdapter
import app.extensions.PayUtils
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.extensions.hide
import app.extensions.scrollToTop
import app.extensions.show
import app.kotlin.unit.EcommSettings
import app.limit.TransactionLimitResponseData
import app.pay.status.JalsaVio
import app.payment.confirm3.ConfirmListener
import app.payment.confirm3.ConfirmView
import com.melralio.usersdk.ui.common.base.BaseActivity
import com.melralio.usersdk.util.customview.widget.InfoWidget
import presenterfactory3.PresenterBuilder
import res.R

class TransactionLimitActivity : BaseActivity(), ConfirmView {

    /**
     * Null until showConfirmation receives at least one matching service. Until then the toggle
     * clicks reach the adapter only as a no-op safe call.
     */
    private var adapter: TransactionLimitAdapter? = null

    /**
     * Starts true, so daily is taken as the initially selected tab. The click listeners use it to
     * ignore taps on the tab that is already selected.
     */
    private var isDailySelected = true

    private lateinit var mPresenter: ConfirmListener
    private lateinit var dailyButton: TextView
    private lateinit var monthlyButton: TextView
    private lateinit var dailyLayout: RelativeLayout
    private lateinit var monthlyLayout: RelativeLayout
    private lateinit var dailyLimitExceedImv: ImageView
    private lateinit var monthlyLimitExceedImv: ImageView
    private lateinit var containerLayout: ScrollView
    private lateinit var widgetServiceInactiveInfo: InfoWidget

    /**
     * These flags are only ever ORed toward true and are never cleared, so once set they stay set
     * for the activity's lifetime.
     */
    private var dailyLimitExceeded = false
    private var monthlyLimitExceeded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_limit)

        // init must come before onConfirmed because mPresenter is lateinit. The views are bound
        // first because showConfirmation uses the lateinit view fields.
        init()
        bindViews()

        mPresenter.onConfirmed()
    }

    override fun onDestroy() {
        super.onDestroy()

        mPresenter.detachView()
    }

    /**
     * Builds one row per supported service whose code matches one of the four constants. Services
     * with any other code are skipped without a row.
     */
    override fun showConfirmation(
        jalsaVioRoot: JalsaVio,
        limitResponseData: TransactionLimitResponseData
    ) {

        val list = ArrayList<EcommSettings>()

        for (settingService in jalsaVioRoot.data.getSupportedServices()) {

            when (settingService.code) {

                // Make payment adds a row but never affects the exceed flags.
                MAKE_PAYMENT -> list.add(
                    EcommSettings(
                        MAKE_PAYMENT,
                        limitResponseData.payment,
                        settingService.isActive
                    )
                )

                WITHDRAW_MONEY -> {
                    list.add(
                        EcommSettings(
                            WITHDRAW_MONEY,
                            limitResponseData.withdrawMoney,
                            settingService.isActive
                        )
                    )

                    // An inactive service never raises a flag. For example, an inactive withdraw
                    // service with its daily limit exceeded, next to an active add money service
                    // within limits, leaves dailyLimitExceeded false.
                    dailyLimitExceeded =
                        dailyLimitExceeded || (limitResponseData.withdrawMoney.isAnyDailyLimitExceeded && settingService.isActive)
                    monthlyLimitExceeded =
                        monthlyLimitExceeded || (limitResponseData.withdrawMoney.isAnyMonthlyLimitExceeded && settingService.isActive)

                }

                ADD_MONEY -> {
                    list.add(
                        EcommSettings(
                            ADD_MONEY,
                            limitResponseData.addMoney,
                            settingService.isActive
                        )
                    )

                    dailyLimitExceeded =
                        dailyLimitExceeded || (limitResponseData.addMoney.isAnyDailyLimitExceeded && settingService.isActive)
                    monthlyLimitExceeded =
                        monthlyLimitExceeded || (limitResponseData.addMoney.isAnyMonthlyLimitExceeded && settingService.isActive)

                }

                SEND_MONEY -> {
                    list.add(
                        EcommSettings(
                            SEND_MONEY,
                            limitResponseData.sendMoney,
                            settingService.isActive
                        )
                    )

                    // The send money service also reflects the receive money limits
                    dailyLimitExceeded =
                        dailyLimitExceeded || (limitResponseData.sendMoney.isAnyDailyLimitExceeded && settingService.isActive)
                    // Here a receive money daily breach alone, with sendMoney within limits and
                    // the service active, still sets dailyLimitExceeded to true.
                    dailyLimitExceeded =
                        dailyLimitExceeded || (limitResponseData.receiveMoney.isAnyDailyLimitExceeded && settingService.isActive)
                    monthlyLimitExceeded =
                        monthlyLimitExceeded || (limitResponseData.sendMoney.isAnyMonthlyLimitExceeded && settingService.isActive)
                    monthlyLimitExceeded =
                        monthlyLimitExceeded || (limitResponseData.receiveMoney.isAnyMonthlyLimitExceeded && settingService.isActive)

                }
            }
        }

        // With no matching service, the adapter is not created and the warning icons are left as
        // they are. The icons are only ever made visible here, never hidden.
        if (list.isNotEmpty()) {
            adapter = TransactionLimitAdapter(list)
            findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

            containerLayout.scrollToTop()
            if (dailyLimitExceeded) {
                dailyLimitExceedImv.visibility = View.VISIBLE
            }
            if (monthlyLimitExceeded) {
                monthlyLimitExceedImv.visibility = View.VISIBLE
            }
        }

        // The info widget appears whenever the supported list and the full serviceList differ in
        // size, and is hidden only when the counts match.
        if (jalsaVioRoot.data.getSupportedServices().size != jalsaVioRoot.data.serviceList.size) {
            widgetServiceInactiveInfo.show()
        } else {
            widgetServiceInactiveInfo.hide()
        }
    }

    private fun init() {
        // The presenter comes from PresenterBuilder with the shared app component, and attachView
        // must precede any call that reports back through ConfirmView.
        mPresenter = PresenterBuilder.builder()
            .appComponent(PayUtils.getAppComponent())
            .build().presenter

        mPresenter.attachView(this)
    }

    private fun bindViews() {
        dailyButton = findViewById(R.id.dailyBtn)
        monthlyButton = findViewById(R.id.monthlyBtn)

        dailyLayout = findViewById(R.id.toggleDaily)
        monthlyLayout = findViewById(R.id.toggleMonthly)

        dailyLimitExceedImv = findViewById(R.id.dailyErrorImv)
        monthlyLimitExceedImv = findViewById(R.id.monthlyErrorImv)

        containerLayout = findViewById(R.id.layoutContainer)

        widgetServiceInactiveInfo = findViewById(R.id.widgetServiceInactiveInfo)

        setToolbarTitleById(R.string.transactionLimitTitle)

        dailyLayout.setOnClickListener {

            if (!isDailySelected) {
                isDailySelected = true

                dailyLayout.background = getDrawableCompat(this, R.drawable.toggle_selected_bg)
                monthlyButton.setTextColor(getColorCompat(this, R.color.colorUnselected))
                monthlyLayout.background = getDrawableCompat(this, R.drawable.toggle_default_bg)

                // The setTextAppearance(Context, int) overload is used below API 23, and the
                // single-argument overload from Marshmallow on.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    dailyButton.setTextAppearance(this, R.style.textStyleSelected)
                    monthlyButton.setTextAppearance(this, R.style.textStyleUnselected)
                } else {
                    dailyButton.setTextAppearance(R.style.textStyleSelected)
                    monthlyButton.setTextAppearance(R.style.textStyleUnselected)
                }
                // The color is set after the text appearance so that this explicit color overrides
                // any text color defined in the style.
                dailyButton.setTextColor(getColorCompat(this, R.color.colorSelected))

                // The daily tab puts the adapter out of edit mode, and the monthly tab below puts
                // it into edit mode.
                adapter?.setEditMode(false)
            }
        }

        monthlyLayout.setOnClickListener {

            // The monthly listener mirrors the daily listener with the roles swapped. It acts only
            // when daily is currently selected.
            if (isDailySelected) {
                isDailySelected = false

                monthlyLayout.background = getDrawableCompat(this, R.drawable.toggle_selected_bg)
                dailyButton.setTextColor(getColorCompat(this, R.color.colorUnselected))
                dailyLayout.background = getDrawableCompat(this, R.drawable.toggle_default_bg)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    monthlyButton.setTextAppearance(this, R.style.textStyleSelected)
                    dailyButton.setTextAppearance(this, R.style.textStyleUnselected)

                } else {
                    monthlyButton.setTextAppearance(R.style.textStyleSelected)
                    dailyButton.setTextAppearance(R.style.textStyleUnselected)
                }
                monthlyButton.setTextColor(getColorCompat(this, R.color.colorSelected))

                adapter?.setEditMode(true)
            }
        }

    }

    companion object {
        /**
         * These values are compared with each service's code in showConfirmation and are also
         * passed as the code of each EcommSettings row.
         */
        private const val MAKE_PAYMENT = "make_payment"
        private const val WITHDRAW_MONEY = "withdraw_money"
        private const val ADD_MONEY = "add_money"
        private const val SEND_MONEY = "send_money"
    }
}
