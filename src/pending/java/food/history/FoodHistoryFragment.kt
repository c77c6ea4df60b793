package food.history

import androidx.fragment.app.Fragment

/** Placeholder until the food history page joins the build. */
class FoodHistoryFragment : Fragment() {
    companion object Factory {
        fun newInstance(showCancelSwitch: Boolean): FoodHistoryFragment {
            throw UnsupportedOperationException("FoodHistoryFragment is not in the build yet")
        }
    }
}
