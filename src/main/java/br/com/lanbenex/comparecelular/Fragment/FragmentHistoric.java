/*
 * Shows stored history records in a vertical RecyclerView under a banner ad. The records are read
 * once from HistoricoDBHelper.search() when the view is created. When at least one record exists,
 * the not-found message is hidden and the list is shown.
 */
package br.com.lanbenex.comparecelular.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.lanbenex.comparecelular.Adapter.HistoricoAdapter;
import br.com.lanbenex.comparecelular.Database.HistoricoDBHelper;
import br.com.lanbenex.comparecelular.Model.Historico;
import br.com.lanbenex.comparecelular.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FragmentHistoric extends Fragment {

    private TextView tvHistoricoNaoEncontrado;

    private RecyclerView rcHistoric;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    private RecyclerView recyclerView;
    private Context mContext;

    /**
     * The position argument is not stored or passed on; each call returns a plain new fragment.
     */
    public static FragmentHistoric newInstance(int position) {
        FragmentHistoric f = new FragmentHistoric();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_historic, container, false);
        mContext = container.getContext();
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = (AdView) view.findViewById(R.id.adView);

        adView.loadAd(adRequest);

        rcHistoric = (RecyclerView) view.findViewById(R.id.rcHistoric);
        tvHistoricoNaoEncontrado = (TextView) view.findViewById(R.id.tvHistoricoNaoEncontrado);

        HistoricoDBHelper historicoDBHelper = new HistoricoDBHelper(mContext);
        ArrayList<Historico> data = historicoDBHelper.search();

        // With no records both views keep the visibility set in the layout, while the adapter
        // below is still attached with the empty list.
        if(data.size() > 0) {
            tvHistoricoNaoEncontrado.setVisibility(View.GONE);
            rcHistoric.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(mContext);
        rcHistoric.setLayoutManager(layoutManager);
        rcHistoric.setItemAnimator(new DefaultItemAnimator());
        adapter = new HistoricoAdapter(data);
        rcHistoric.setAdapter(adapter);
        // Nested scrolling is turned off on the list.
        rcHistoric.setNestedScrollingEnabled(false);

        return view;
    }

}
