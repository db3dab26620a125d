/*
 * Shows a list of offers as rows with product name, store and a price written in Brazilian reals,
 * each with a buy button that opens the offer's link. onCreateViewHolder inflates the row layout
 * and keeps the parent's context. The click listeners set in onBindViewHolder later use that
 * context to start a view intent. The row count and every bound value come from the list given to
 * the constructor.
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

public class MaisOfertasFichaTecnicaAdapter  extends RecyclerView.Adapter<MaisOfertasFichaTecnicaAdapter.MyViewHolder> {

    /**
     * Holds the caller's list reference, not a copy, so getItemCount and binding follow whatever
     * that list holds.
     */
    private ArrayList<Ofertas> dataSet;
    /**
     * Taken from the parent in onCreateViewHolder and used by the buy buttons to start the link
     * intent.
     */
    private Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvStore, tvPrice;
        Button btnComprar;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.tvName = (TextView) itemView.findViewById(R.id.tvName);
            this.tvStore = (TextView) itemView.findViewById(R.id.tvStore);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            this.btnComprar = (Button) itemView.findViewById(R.id.btnComprar);
        }
    }

    public MaisOfertasFichaTecnicaAdapter(ArrayList<Ofertas> data) {
        this.dataSet = data;
    }

    @Override
    public MaisOfertasFichaTecnicaAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.list_maisoferta_fichatecnica, parent, false);
        MaisOfertasFichaTecnicaAdapter.MyViewHolder myViewHolder = new MaisOfertasFichaTecnicaAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MaisOfertasFichaTecnicaAdapter.MyViewHolder holder, final int listPosition) {
        TextView tvName = holder.tvName;
        TextView tvStore = holder.tvStore;
        TextView tvPrice = holder.tvPrice;
        Button btnComprar = holder.btnComprar;
        // Brazilian symbols use '.' for thousands and ',' for decimals, so a price of 1234.5 shows
        // as "R$ 1.234,50" and 0 as "R$ 0,00".
        NumberFormat nf = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));


        tvName.setText(dataSet.get(listPosition).getName());
        tvStore.setText(dataSet.get(listPosition).getStore());
        tvPrice.setText("R$ " + nf.format(dataSet.get(listPosition).getPrice()));

        holder.btnComprar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; the link string is parsed as
                // a URI and passed to an activity that can view it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataSet.get(listPosition).getLink()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
