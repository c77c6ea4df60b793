package com.melralio.usersdk.ui.withdraw.atm.home.view

import android.app.Activity
import android.content.Intent
import app.withdraw.atm.ObteNoSuccessEntity
import app.bank.entity.AtmBoothEntity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder of the wallet SDK screen, which is not built yet: it only lets the wallet home and the ATM
 * booth list name the screen. Opening it fails.
 */
class ObteNoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        throw UnsupportedOperationException("not built yet")
    }

    companion object {
        fun createWithdrawIntent(activity: Activity, obteNoSuccessEntity: ObteNoSuccessEntity): Intent = Intent(activity, ObteNoActivity::class.java)

        fun createBoothIntent(activity: Activity, atmBoothEntity: AtmBoothEntity): Intent = Intent(activity, ObteNoActivity::class.java)
    }
}
