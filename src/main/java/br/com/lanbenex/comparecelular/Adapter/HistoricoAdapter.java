/*
 * Shows previously compared phone pairs as cards, each with both names and thumbnails; tapping a
 * card reopens the comparison in CompareActivity for the same two phone ids. The context saved
 * while creating holders is used by the click listeners.
 */
package br.com.lanbenex.comparecelular.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Activity.CompareActivity;
import br.com.lanbenex.comparecelular.Model.Historico;
import br.com.lanbenex.comparecelular.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HistoricoAdapter extends RecyclerView.Adapter<HistoricoAdapter.MyViewHolder>{

    private ArrayList<Historico> dataSet;

    /**
     * Captured in onCreateViewHolder; the listeners need it to start CompareActivity.
     */
    private Context mContext;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvCelOne,
                tvCelTwo;

        ImageView ivCelOne,
                ivCelTwo;

        CardView cardViewHistorico;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.tvCelOne = (TextView) itemView.findViewById(R.id.tvCelOne);
            this.tvCelTwo = (TextView) itemView.findViewById(R.id.tvCelTwo);
            this.ivCelOne = (ImageView) itemView.findViewById(R.id.ivCelOne);
            this.ivCelTwo = (ImageView) itemView.findViewById(R.id.ivCelTwo);
            this.cardViewHistorico = (CardView) itemView.findViewById(R.id.cardViewHistorico);
        }

    }

    /**
     * Keeps the given list by reference; the row count follows its size.
     */
    public HistoricoAdapter(ArrayList<Historico> data) {
        this.dataSet = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_historico, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        TextView tvCelOne = holder.tvCelOne;
        TextView tvCelTwo = holder.tvCelTwo;
        ImageView ivCelOne = holder.ivCelOne;
        ImageView ivCelTwo = holder.ivCelTwo;
        CardView cardViewHistorico = holder.cardViewHistorico;

        // String concatenation turns a null name into the text "null" rather than failing.
        tvCelOne.setText(""+dataSet.get(listPosition).getCelularOne());
        tvCelTwo.setText(""+dataSet.get(listPosition).getCelularTwo());

        // Picasso loads each thumbnail asynchronously into the recycled ImageView, with the
        // address built from a fixed host prefix, the stored image name and a height parameter of
        // 100.
        Picasso.get().load("https://t.tudocdn.net/" +dataSet.get(listPosition).getImageOne()+"?h=100").into(ivCelOne);
        Picasso.get().load("https://t.tudocdn.net/" +dataSet.get(listPosition).getImageTwo()+"?h=100").into(ivCelTwo);


        // The two phone ids travel as int extras under "celularUm" and "celularDois"; the list is
        // read again at click time using the bound position.
        cardViewHistorico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CompareActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("celularUm", dataSet.get(listPosition).getCelularIdOne());
                extras.putInt("celularDois", dataSet.get(listPosition).getCelularIdTwo());
                intent.putExtras(extras);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * One card per history entry.
     */
    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
