/*
 * Binds a list of ATM booth responses to rows inflated from the nearby-ATM item layout, filling in
 * a name and an address for each row.
 */
package ui.atmbooth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.sdk.wallet.customer.model.api.withdrawbalance.atmbooth.WithdrawAtmBootDataResponse;

import java.util.List;

import pay.analytics.LayoutRes;
import pay.analytics.ViewIds;

/**
 * One row per ATM booth: its name and address.
 */
public class AtmBoothAdapter extends RecyclerView.Adapter<AtmBoothAdapter.BoothViewHolder> {
    /**
     * Held as given, not copied, so changes to the list show only after the owner notifies the
     * adapter.
     */
    private final List<WithdrawAtmBootDataResponse> booths;

    public AtmBoothAdapter(List<WithdrawAtmBootDataResponse> booths) {
        this.booths = booths;
    }

    @Override
    public BoothViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new BoothViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.itemNearbyAtm, parent, false));
    }

    @Override
    public void onBindViewHolder(BoothViewHolder holder, int position) {
        // getItemCount equals the list's size, so position stays within the list here.
        holder.nameText.setText(booths.get(position).getName());
        holder.addressText.setText(booths.get(position).getAddr());
    }

    @Override
    public int getItemCount() {
        return booths.size();
    }

    static class BoothViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView addressText;

        /**
         * Both text views are looked up once, when the row is created, so binding only sets text.
         */
        BoothViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.atmName);
            addressText = itemView.findViewById(ViewIds.atmAddress);
        }
    }
}
