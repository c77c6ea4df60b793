package wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.common.callback.BaseFragment
import app.ui.util.openWalletSdk
import com.ixdenix.user.R

/**
 * The wallet tab of the home screen: the entry to the wallet SDK, which PayManager opens (its home
 * when the SDK session is logged in, its sign-in otherwise).
 */
class WalletFragment : BaseFragment() {

    companion object {
        fun newInstance(): WalletFragment = WalletFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_platform_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnOpenWallet).setOnClickListener(::onOpenWalletClicked)
    }

    private fun onOpenWalletClicked(view: View) {
        if (!checkInternet()) return
        baseActivity.openWalletSdk()
    }
}
