/*
 * Lists every offer for a phone, each row with the offer's name, store and formatted price plus a
 * buy button that opens the offer link through an ACTION_VIEW intent, using the context captured
 * when holders are created.
 */
package br.com.lanbenex.comparecelular.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Model.Ofertas;
import br.com.lanbenex.comparecelular.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MaisOfertasCompareAdapter extends RecyclerView.Adapter<MaisOfertasCompareAdapter.MyViewHolder>{

    private ArrayList<Ofertas> dataSet;

    private Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName,
                tvStore,
                tvPrice;

        Button btnComprar;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tvName);
            this.tvStore = (TextView) itemView.findViewById(R.id.tvStore);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            this.btnComprar = (Button) itemView.findViewById(R.id.btnComprar);
        }

    }

    /**
     * Holds the list by reference; changes to it appear only after a RecyclerView notify call.
     */
    public MaisOfertasCompareAdapter(ArrayList<Ofertas> data) {
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for the buy button's listener, which needs a context to start the view intent.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_maisoferta_compare, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        TextView tvName = holder.tvName;
        TextView tvStore = holder.tvStore;
        TextView tvPrice = holder.tvPrice;
        Button btnComprar = holder.btnComprar;
        // Built on every bind; with pt-BR symbols a price of 899 prints as "899,00" and 12500.5 as
        // "12.500,50", after the "R$ " prefix.
        NumberFormat formatter = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt","BR")));

        tvName.setText(dataSet.get(listPosition).getName());
        tvStore.setText(dataSet.get(listPosition).getStore());
        tvPrice.setText("R$ " + formatter.format(dataSet.get(listPosition).getPrice()));

        // The link is fetched from the list at click time using the position captured when the row
        // was bound.
        btnComprar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataSet.get(listPosition).getLink())));
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
