/*
 * Shows the given list of shielded users as item_shieldmerchant rows, with nickname and signature
 * text read from the list at the bound position; the rows have no click handling.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.caibodata.ShieldMerchantListData;

import java.util.List;

/**
 * The rows of ShieldMerchantActivity: each shielded user's nickname and signature.
 */
public class ShieldMerchantAdapter extends RecyclerView.Adapter<ShieldMerchantAdapter.MerchantViewHolder> {

    private final List<ShieldMerchantListData.MerchantData> merchants;

    public ShieldMerchantAdapter(List<ShieldMerchantListData.MerchantData> merchants) {
        this.merchants = merchants;
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MerchantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shieldmerchant, parent, false));
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder holder, int position) {
        holder.nameText.setText(merchants.get(position).getNickName());
        holder.signatureText.setText(merchants.get(position).getSignature());
    }

    @Override
    public int getItemCount() {
        // The count reads the list each time, so the owner can append a page to the same list and
        // notify without handing over a new one.
        return merchants.size();
    }

    static class MerchantViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView signatureText;

        MerchantViewHolder(View itemView) {
            super(itemView);
            // The generic findViewById infers TextView from the field type, so the result is not
            // cast.
            nameText = itemView.findViewById(R.id.name_tv);
            signatureText = itemView.findViewById(R.id.signature_tv);
        }
    }
}
