/*
 * Lists one phone's technical sheet, where each AdapterCelular row is either a spec line or, when
 * it carries offers, an offers line. getItemViewType and onBindViewHolder both test only whether
 * getOfertasOne is non-empty, so the inflated layout and the bind branch agree. Offers rows show
 * the first offer's price and store, open its link with a view intent, and start
 * MaisOfertasFichaTecnicaActivity with the full list; spec rows show one value cell and optional
 * notes.
 */
package br.com.lanbenex.comparecelular.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Activity.MaisOfertasFichaTecnicaActivity;
import br.com.lanbenex.comparecelular.Model.AdapterCelular;
import br.com.lanbenex.comparecelular.Model.Ofertas;
import br.com.lanbenex.comparecelular.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class FichaTecnicaAdapter extends RecyclerView.Adapter<FichaTecnicaAdapter.MyViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and read by the click listeners to start
     * activities.
     */
    private Context mContext;

    /**
     * Covers both layouts; views absent from the inflated layout resolve to null, so the offers
     * branch touches only the price, store, button and more-offers views, and the spec branch only
     * the rest.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llNotes,
                llValues;

        public ImageView ivCelOne,
                ivCelTwo;

        public TextView tvNote,
                tvNameOne,
                tvTitle,
                tvCelOne;

        public TextView tvPrice,
                tvStore,
                tvMaisOfertas;

        public Button btnComprar;


        public MyViewHolder(View view) {
            super(view);

            llNotes = (LinearLayout) view.findViewById(R.id.llNotes);
            llValues = (LinearLayout) view.findViewById(R.id.llValues);
            ivCelOne = (ImageView) view.findViewById(R.id.ivCelOne);
            ivCelTwo = (ImageView) view.findViewById(R.id.ivCelTwo);
            tvNote = (TextView) view.findViewById(R.id.tvNote);
            tvNameOne = (TextView) view.findViewById(R.id.tvNameOne);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCelOne = (TextView) view.findViewById(R.id.tvCelOne);

            btnComprar = (Button) view.findViewById(R.id.btnComprar);

            tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            tvStore = (TextView) view.findViewById(R.id.tvStore);

            tvMaisOfertas = (TextView) view.findViewById(R.id.tvMaisOfertas);
        }
    }

    private List<AdapterCelular> detailCelulars;

    /**
     * Alternating backgrounds for spec rows, chosen by position parity.
     */
    private int[] colors
            = {Color.parseColor("#F5F5F5"), Color.parseColor("#EEEEEE")};

    /**
     * Returns 1 for offers rows and 0 for spec rows, the two values onCreateViewHolder handles;
     * getOfertasTwo plays no part here.
     */
    @Override
    public int getItemViewType(int position) {

        // Rows carrying offers use the offers layout
        if (detailCelulars.get(position).getOfertasOne().size() > 0) {
            return 1;
        }
        else{
            return 0;
        }
    }

    public FichaTecnicaAdapter(List<AdapterCelular> detailCelulars) {
        this.detailCelulars = detailCelulars;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        mContext = parent.getContext();

        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_ficha_tecnica, parent, false);
                return new MyViewHolder(itemView);
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_ficha_tecnica_ofertas, parent, false);
                return new MyViewHolder(itemView);
        }

        return null;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Must match getItemViewType so the branch fits the layout the holder came from.
        if (detailCelulars.get(position).getOfertasOne().size() > 0) {
            // pt-BR symbols give grouping dots and a decimal comma: 2999.9 is shown as "R$
            // 2.999,90".
            NumberFormat formatter = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));


            holder.tvPrice.setText("R$ " + formatter.format(detailCelulars.get(position).getOfertasOne().get(0).getPrice()));
            holder.tvStore.setText("" + detailCelulars.get(position).getOfertasOne().get(0).getStore());

            // Reads the row again at click time with the position captured at bind and opens the
            // first offer's link via ACTION_VIEW.
            holder.btnComprar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailCelulars.get(position).getOfertasOne().get(0).getLink())));
                        }
                    }
            );

            // Passes the whole offer list under the extra key "ofertas".
            holder.tvMaisOfertas.setOnClickListener(new View.OnClickListener()

                                                    {

                                                        @Override
                                                        public void onClick(View view) {
                                                            Intent intent = new Intent(mContext, MaisOfertasFichaTecnicaActivity.class);
                                                            intent.putParcelableArrayListExtra("ofertas", detailCelulars.get(position).getOfertasOne());
                                                            mContext.startActivity(intent);
                                                        }

                                                    }

            );

        } else {

        AdapterCelular aCelular = detailCelulars.get(position);

        // Position 0 gets the first colour, 1 the second, 2 the first again.
        int viewPosition = position % colors.length;
        holder.llValues.setBackgroundColor(colors[viewPosition]);
        holder.tvTitle.setText(aCelular.getTitle());

        // "ok" and "wrong" map to icons, anything else is shown as text; both visibilities are set
        // each time since recycled holders keep the last row's state.
        if (aCelular.getValueCelOne().equals("ok")) {
            holder.tvCelOne.setVisibility(View.GONE);
            holder.ivCelOne.setVisibility(View.VISIBLE);
            holder.ivCelOne.setImageResource(R.drawable.ic_ok);
        } else if (aCelular.getValueCelOne().equals("wrong")) {
            holder.tvCelOne.setVisibility(View.GONE);
            holder.ivCelOne.setVisibility(View.VISIBLE);
            holder.ivCelOne.setImageResource(R.drawable.ic_wrong);
        } else {
            holder.tvCelOne.setVisibility(View.VISIBLE);
            holder.ivCelOne.setVisibility(View.GONE);
            holder.tvCelOne.setText(aCelular.getValueCelOne());
        }


        // Shows the notes with the first phone's name only when notes are present; otherwise hides
        // the block so recycled rows do not keep old notes.
        if (aCelular.getNotes() != null) {
            holder.llNotes.setVisibility(View.VISIBLE);
            holder.tvNote.setText(aCelular.getNotes());
            holder.tvNameOne.setText(aCelular.getNameOne());
        }

        else {
            holder.llNotes.setVisibility(View.GONE);
        }
    }
}

    /**
     * Counts every row of both kinds.
     */
    @Override
    public int getItemCount() {
        return detailCelulars.size();
    }
}
