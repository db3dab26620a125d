/*
 * Renders a side-by-side spec comparison of two phones as a list, where each AdapterCelular row is
 * either a spec line or an offers line. getItemViewType picks the row kind from whether either
 * phone has offers, onCreateViewHolder inflates the matching layout, and onBindViewHolder repeats
 * the same test to fill either the two value cells with optional notes, or the first offer of each
 * phone. The context captured while creating holders is shared by every click listener, which open
 * an offer link with a view intent or start the activity listing all offers for both phones.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Activity.MaisOfertasCompareActivity;
import br.com.lanbenex.comparecelular.Model.AdapterCelular;
import br.com.lanbenex.comparecelular.Model.Ofertas;
import br.com.lanbenex.comparecelular.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class CompareAdapter extends RecyclerView.Adapter<CompareAdapter.MyViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder and used later by the click listeners to start
     * activities, so no click can run before at least one holder has been created.
     */
    private Context mContext;

    /**
     * One holder type serves both row layouts; findViewById returns null for ids the inflated
     * layout lacks, so each bind branch may touch only the views of its own layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llNotes,
                llValues;

        public ImageView ivCelOne,
                ivCelTwo;

        public TextView tvNote,
                tvNameOne,
                tvNameTwo,
                tvTitle,
                tvCelOne,
                tvCelTwo;

        public Button btnComprarOne,
                btnComprarTwo;

        public TextView tvPriceOne,
                tvStoreOne,
                tvPriceTwo,
                tvStoreTwo,
                tvMaisOfertas;

        public RelativeLayout rlNotFoundOne,
                rlNotFoundTwo,
                rlFoundOne,
                rlFoundTwo;

        public MyViewHolder(View view) {
            super(view);

            llNotes = (LinearLayout) view.findViewById(R.id.llNotes);
            llValues = (LinearLayout) view.findViewById(R.id.llValues);
            ivCelOne = (ImageView) view.findViewById(R.id.ivCelOne);
            ivCelTwo = (ImageView) view.findViewById(R.id.ivCelTwo);
            tvNote = (TextView) view.findViewById(R.id.tvNote);
            tvNameOne = (TextView) view.findViewById(R.id.tvNameOne);
            tvNameTwo = (TextView) view.findViewById(R.id.tvNameTwo);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvCelOne = (TextView) view.findViewById(R.id.tvCelOne);
            tvCelTwo = (TextView) view.findViewById(R.id.tvCelTwo);

            btnComprarOne = (Button) view.findViewById(R.id.btnComprarOne);
            btnComprarTwo = (Button) view.findViewById(R.id.btnComprarTwo);

            tvPriceOne = (TextView) view.findViewById(R.id.tvPriceOne);
            tvStoreOne = (TextView) view.findViewById(R.id.tvStoreOne);
            tvPriceTwo = (TextView) view.findViewById(R.id.tvPriceTwo);
            tvStoreTwo = (TextView) view.findViewById(R.id.tvStoreTwo);
            tvMaisOfertas = (TextView) view.findViewById(R.id.tvMaisOfertas);

            rlNotFoundOne = (RelativeLayout) view.findViewById(R.id.rlNotFoundOne);
            rlNotFoundTwo = (RelativeLayout) view.findViewById(R.id.rlNotFoundTwo);
            rlFoundOne = (RelativeLayout) view.findViewById(R.id.rlFoundOne);
            rlFoundTwo = (RelativeLayout) view.findViewById(R.id.rlFoundTwo);
        }
    }

    /**
     * Backing rows, held by reference; each row's getOfertasOne and getOfertasTwo must return
     * non-null lists, since their size is read for every row.
     */
    private List<AdapterCelular> detailCelulars;

    /**
     * Two background colours alternated by row position on spec rows.
     */
    private int[] colors
            = {Color.parseColor("#F5F5F5"), Color.parseColor("#EEEEEE")};

    /**
     * Returns 1 for offers rows and 0 for spec rows; onCreateViewHolder switches on exactly these
     * two values and onBindViewHolder repeats this test, so all three must change together.
     */
    @Override
    public int getItemViewType(int position) {

        // Rows carrying offers for either phone use the offers layout
        if (detailCelulars.get(position).getOfertasOne().size() > 0 || detailCelulars.get(position).getOfertasTwo().size() > 0) {
            return 1;
        }
        else{
            return 0;
        }
    }

    public CompareAdapter(List<AdapterCelular> detailCelulars) {
        this.detailCelulars = detailCelulars;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Stores the context shared by the listeners set in onBindViewHolder.
        mContext = parent.getContext();

        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_compare, parent, false);
                return new MyViewHolder(itemView);
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_compare_ofertas, parent, false);
                return new MyViewHolder(itemView);
        }

        return null;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Same condition as getItemViewType, negated: no offers for either phone means the holder
        // came from the spec layout.
        if (detailCelulars.get(position).getOfertasOne().size() <= 0 && detailCelulars.get(position).getOfertasTwo().size() <= 0) {
        AdapterCelular aCelular = detailCelulars.get(position);

        // Alternates by parity: position 4 gives 4 % 2 = 0, the first colour, and position 5 gives
        // the second.
        int viewPosition = position % colors.length;
        holder.llValues.setBackgroundColor(colors[viewPosition]);
        holder.tvTitle.setText(aCelular.getTitle());

        // The literal values "ok" and "wrong" become icons and any other value is shown as text;
        // each branch sets both views' visibility because a recycled holder keeps what the
        // previous row set. getValueCelOne must be non-null.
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

        if (aCelular.getValueCelTwo().equals("ok")) {
            holder.tvCelTwo.setVisibility(View.GONE);
            holder.ivCelTwo.setVisibility(View.VISIBLE);
            holder.ivCelTwo.setImageResource(R.drawable.ic_ok);
        } else if (aCelular.getValueCelTwo().equals("wrong")) {
            holder.tvCelTwo.setVisibility(View.GONE);
            holder.ivCelTwo.setVisibility(View.VISIBLE);
            holder.ivCelTwo.setImageResource(R.drawable.ic_wrong);
        } else {
            holder.tvCelTwo.setVisibility(View.VISIBLE);
            holder.ivCelTwo.setVisibility(View.GONE);
            holder.tvCelTwo.setText(aCelular.getValueCelTwo());
        }

        // The notes block appears only when notes exist, and then also shows both phone names;
        // otherwise the whole block is hidden so a recycled row loses an earlier row's notes.
        if (aCelular.getNotes() != null) {
            holder.llNotes.setVisibility(View.VISIBLE);
            holder.tvNote.setText(aCelular.getNotes());
            holder.tvNameOne.setText(aCelular.getNameOne());
            holder.tvNameTwo.setText(aCelular.getNameTwo());

        }
        else {
            holder.llNotes.setVisibility(View.GONE);
        }
    }

else

    {

        // Formats with pt-BR symbols, so a price of 1234.5 becomes "1.234,50" and is shown as "R$
        // 1.234,50".
        NumberFormat formatter = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));

        // Each phone's slot independently shows its first offer or a not-found panel, so one side
        // can have offers while the other has none.
        if (detailCelulars.get(position).getOfertasOne().size() > 0) {
            holder.rlNotFoundOne.setVisibility(View.GONE);
            holder.rlFoundOne.setVisibility(View.VISIBLE);
            holder.tvPriceOne.setText("R$ " + formatter.format(detailCelulars.get(position).getOfertasOne().get(0).getPrice()));
            holder.tvStoreOne.setText("" + detailCelulars.get(position).getOfertasOne().get(0).getStore());

            // The listener reads the list again at click time using the position captured at bind,
            // and opens the first offer's link with an ACTION_VIEW intent.
            holder.btnComprarOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailCelulars.get(position).getOfertasOne().get(0).getLink())));
                        }
                    }
            );
        } else {
            holder.rlNotFoundOne.setVisibility(View.VISIBLE);
            holder.rlFoundOne.setVisibility(View.GONE);
    }

        // The second phone follows the same pattern as the first, using getOfertasTwo.
        if(detailCelulars.get(position).getOfertasTwo().

    size() > 0)
    {
        holder.rlNotFoundTwo.setVisibility(View.GONE);
        holder.rlFoundTwo.setVisibility(View.VISIBLE);
        holder.tvPriceTwo.setText("R$ " + formatter.format(detailCelulars.get(position).getOfertasTwo().get(0).getPrice()));
        holder.tvStoreTwo.setText("" + detailCelulars.get(position).getOfertasTwo().get(0).getStore());

        holder.btnComprarTwo.setOnClickListener(new View.OnClickListener()

                                                {
                                                /**
                                                 * Called when a view has been clicked.
                                                 *
                                                 * @param view The view that was clicked.
                                                 */
                                                @Override
                                                public void onClick(View view) {
                                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detailCelulars.get(position).getOfertasTwo().get(0).getLink())));
                                                }
                                            }

        );
    } else

    {
        holder.rlNotFoundTwo.setVisibility(View.VISIBLE);
        holder.rlFoundTwo.setVisibility(View.GONE);
    }

        // Starts MaisOfertasCompareActivity with both phones' full offer lists as parcelable
        // extras under "ofertasOne" and "ofertasTwo"; the getters must return ArrayLists of
        // Parcelable items for putParcelableArrayListExtra to accept them.
        holder.tvMaisOfertas.setOnClickListener(new View.OnClickListener()

                                                {

                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(mContext, MaisOfertasCompareActivity.class);
                                                        intent.putParcelableArrayListExtra("ofertasOne", detailCelulars.get(position).getOfertasOne());
                                                        intent.putParcelableArrayListExtra("ofertasTwo", detailCelulars.get(position).getOfertasTwo());
                                                        mContext.startActivity(intent);
                                                    }

                                                }

        );
    }
}

    /**
     * One row per AdapterCelular entry, whatever its kind.
     */
    @Override
    public int getItemCount() {
        return detailCelulars.size();
    }
}
