/*
 * Binds a list of transactions to RecyclerView rows. getItemViewType picks a load-more placeholder
 * or one of four row layouts, by direction and by whether the row has a date header.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only real
 * transaction rows. The same ArrayList is handed to BaseListAdapter and kept here, so counts and
 * binding read the list the base class was given. Row taps go to the Context, which must implement
 * TransactionClickListener.
 */
package com.ixdenix.sdk.wallet.customer.ui.transactionlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.sdk.wallet.customer.model.db.Transaction;

import java.util.ArrayList;

import app.session.SessionManager;

import pay.analytics.LayoutRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.wallet.util.TextFormatUtils;

import ui.scroll.BaseListAdapter;

public class TransactionListAdapter extends BaseListAdapter<Transaction, RecyclerView.ViewHolder> {

    private Context context;
    private TransactionClickListener clickListener;
    /**
     * The same reference passed to super, which getItemCount, getItemViewType and bind all index
     * into.
     */
    private ArrayList<Transaction> transactions;

    public TransactionListAdapter(Context context, ArrayList<Transaction> array) {
        super(array);
        this.context = context;
        this.transactions = array;
        // A Context that does not implement TransactionClickListener fails here with
        // ClassCastException, and WalletTransactionListActivity implements it.
        this.clickListener = ((TransactionClickListener) context);
    }

    // 0: load-more placeholder; 1/11: outgoing with/without date header; 2/22: incoming with/without date header
    @Override
    public int getItemViewType(int position) {
        // The sentinel is tested first, so the placeholder never reaches getType or getSender
        // below.
        if(transactions.get(position).equals(Transaction.LOAD_MORE_ITEM)) {
            return 0;
        }else if(transactions.get(position).getType()== Transaction.Type.DISBURSE || transactions.get(position).getType()== Transaction.Type.TOP_UP || transactions.get(position).getType()== Transaction.Type.LIFTING ){
            if(transactions.get(position).hasDateHeader()){
            return 2;
            }else {
                return 22;
            }
        }else if(transactions.get(position).getType()== Transaction.Type.TRANSFER) {
            // A transfer sent by the signed-in account is outgoing, so a matching sender id gives
            // 1 with a header or 11 without. Any other sender gives 2 or 22.
            if (transactions.get(position).getSender().getAccountId().contentEquals(SessionManager.getInstance().getAccountId())) {
               if( transactions.get(position).hasDateHeader()){
                return 1;
            }else {
                    return 11;
                }
            }else {
                if( transactions.get(position).hasDateHeader()){
                    return 2;
                }else {
                    return 22;
                }
              }
        }else {
            // Every remaining type, PAYMENT among them, uses the outgoing layouts.
            if (transactions.get(position).hasDateHeader()) {
                return 1;
            } else {
                return 11;
            }
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder's HeaderViewHolder has nothing to bind, so it is skipped.
        if (holder instanceof TransactionViewHolder) {
            ((TransactionViewHolder) holder).bind(position);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
          RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Inflated against the parent without attaching, so the placeholder keeps the layout
            // params from its XML root.
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.wallet_row_item_space, parent, false);
             holder = new HeaderViewHolder(view);
        }else {
            View view= null;
            if (viewType == 1){
                // These row layouts are inflated with a null root, so layout_* attributes on their
                // root element are not applied.
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.wallet_row_item_payment, null);
            }else if (viewType == 11){
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.wallet_row_item_payment_details, null);

            }else if (viewType == 2){
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.wallet_row_item_top_up, null);
            }else {
                // Every type not matched above, which in practice means 22, gets the incoming
                // layout without a date header.
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.wallet_row_item_top_up_details, null);

            }


            // Each of the four row layouts must contain the ids the holder looks up, because bind
            // uses container, titleView, dateView and amountView directly.
            holder = new TransactionViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }


    /**
     * Implemented by the Context given to the constructor and called with the tapped row's
     * transaction.
     */
    public interface TransactionClickListener {
        void openTransactionDetail(Transaction transaction);
    }


    /**
     * Holds the load-more placeholder row, which shows no transaction data.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {


        public HeaderViewHolder(View view) {
            super(view);


        }
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, dateView, amountView;
        public LinearLayout container;

        public TransactionViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(ViewIds.transaction_row);
            titleView = (TextView) view.findViewById(ViewIds.title_text);
            dateView = (TextView) view.findViewById(ViewIds.row_date_text);
            amountView = (TextView) view.findViewById(ViewIds.amount_text);
        }


        public void bind(final int position) {
            final Transaction transaction = transactions.get(position);
            // date_header_text is looked up only for rows with a header, which get the 1 or 2
            // layouts that carry that view.
            if(transaction.hasDateHeader()){
               TextView date = (TextView) container.findViewById(ViewIds.date_header_text);
                date.setText(TextFormatUtils.formatIsoDate(transaction.getDate()));
            }

            // The type is mapped to the same labels as on the detail screen. Types not listed
            // leave titleView unchanged.
            if (transactions.get(position).getType() == Transaction.Type.TOP_UP|| transactions.get(position).getType() == Transaction.Type.LIFTING) {
                titleView.setText(context.getString(StringIds.transaction_type_top_up));
            } else if (transactions.get(position).getType() == Transaction.Type.DISBURSE) {
                titleView.setText(context.getString(StringIds.transaction_type_disburse));
            } else if (transactions.get(position).getType() == Transaction.Type.PAYMENT) {
                titleView.setText(context.getString(StringIds.transaction_type_payment));
            } else if (transactions.get(position).getType() == Transaction.Type.TRANSFER) {
                if (transactions.get(position).getSender().getAccountId().contentEquals(SessionManager.getInstance().getAccountId())) {
                    titleView.setText(context.getString(StringIds.transaction_type_transfer_sent));
                } else {
                    titleView.setText(context.getString(StringIds.transaction_type_transfer_received));
                }
            }
            // The amount is in minor units, so 5000 is shown as ৳ followed by the formatted 50.0.
            amountView.setText("৳" + TextFormatUtils.formatMoneyAmount(transaction.getAmount() / 100.0));
            dateView.setText(TextFormatUtils.formatUtcTimestamp(transaction.getDate()));

            // A new listener is set on each bind, so a recycled row always opens the transaction
            // it now shows, not the one it showed before.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.openTransactionDetail(transaction);
                }
            });
        }
    }
}
