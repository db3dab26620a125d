/*
 * Shows a line chart comparing the recent price history of two phones whose ids come from the
 * hosting activity's intent extras. onCreateView opens a progress dialog and chains three
 * asynchronous BuscaCelular calls: comparaCelular, then buscaOfertasCompare, then
 * buscaHistoricoDePreco. The history request runs whether the offers request succeeds or fails,
 * and the offers it returns are not used here. When history arrives, the chart view is looked up
 * and generateInitialLineData builds one line per non-empty list plus a fixed viewport. Either
 * history outcome dismisses the dialog.
 */
package br.com.lanbenex.comparecelular.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.lanbenex.comparecelular.Database.CelularDBHelper;
import br.com.lanbenex.comparecelular.Model.Ofertas;
import br.com.lanbenex.comparecelular.Model.PriceHistoric;
import br.com.lanbenex.comparecelular.R;
import br.com.lanbenex.comparecelular.Util.BuscaCelular;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class FragmentPriceHistoric extends Fragment {

    private CelularDBHelper celularDatabase;
    private Context mContext;
    ProgressDialog dialog;
    private LineChartView chart;
    private LineChartData lineData;
    /**
     * Caps how many history entries per phone are plotted, and also sets the viewport's right edge
     * at numberOfPoints - 1, so x runs from 0 to 4.
     */
    private int numberOfPoints = 5;
    BuscaCelular buscaCelular;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater layoutInflater,
                             @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        final View v = layoutInflater.inflate(R.layout.fragment_line_chart, viewGroup, false);

        mContext = viewGroup.getContext();
        celularDatabase = new CelularDBHelper(mContext);

        // This local dialog shadows the field of the same name; the callbacks below dismiss this
        // one, and the field is never assigned.
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", "Carregando informações...", true);
        // Bundle.getInt returns 0 for a missing key, and BuscaCelular treats a second id of 0 as a
        // single-phone request, so the second history list then comes back empty.
        Bundle bundle = getActivity().getIntent().getExtras();
        final int celunarUm = bundle.getInt("celunarUm");
        final int celunarDois = bundle.getInt("celunarDois");

        buscaCelular = new BuscaCelular(mContext);
        dialog.show();

        // Order matters: history is fetched only after the compare rows are stored and the offers
        // request has finished, so the dialog stays up across all three round trips.
        buscaCelular.comparaCelular(celunarUm, celunarDois, new BuscaCelular.CallbackCelular() {
            @Override
            public void onSuccess() {
                buscaCelular.buscaOfertasCompare(celunarUm, celunarDois, new BuscaCelular.CallbackOfertasCompare() {
                    @Override
                    public void onSuccess(ArrayList<Ofertas> ofertasUm, ArrayList<Ofertas> ofertasDois) {
                        buscaCelular.buscaHistoricoDePreco(celunarUm, celunarDois, new BuscaCelular.CallbackHistoric() {
                            @Override
                            public void onSuccess(ArrayList<PriceHistoric> historicUm, ArrayList<PriceHistoric> historicDois) {
                                dialog.dismiss();

                                // The chart is looked up only once data has arrived;
                                // generateInitialLineData dereferences this field and needs it set
                                // first.
                                chart = v.findViewById(R.id.chart);
                                generateInitialLineData(historicUm, historicDois);
                            }

                            @Override
                            public void onError() {
                                dialog.dismiss();
                            }
                        });
                    }

                    // An offers failure still loads the history, with the same handling as the
                    // success branch, so the chart does not depend on offers.
                    @Override
                    public void onError() {
                        buscaCelular.buscaHistoricoDePreco(celunarUm, celunarDois, new BuscaCelular.CallbackHistoric() {
                            @Override
                            public void onSuccess(ArrayList<PriceHistoric> historicUm, ArrayList<PriceHistoric> historicDois) {
                                dialog.dismiss();

                                chart = v.findViewById(R.id.chart);
                                generateInitialLineData(historicUm, historicDois);
                            }

                            @Override
                            public void onError() {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });

        return v;
    }

    /**
     * Turns both history lists into chart lines: each non-empty list gives one coloured cubic line
     * with two-decimal point labels, and a shared min and max across both lists sizes the vertical
     * viewport. When both lists are empty, it shows a toast, goes back, and leaves the chart
     * untouched.
     */
    private void generateInitialLineData(ArrayList<PriceHistoric> historicUm, ArrayList<PriceHistoric> historicDois) {
        List<Line> lines = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();

        double maxPrice = 0;
        // Starting the minimum at 10000 means any lower price replaces it, but if every price is
        // at or above 10000 the minimum stays 10000.
        double minPrice = 10000;

        if (historicUm.size() > 0) {
            List<PointValue> values = new ArrayList<>();
            int cont = 0;
            // Walks from index min(size, 5) - 1 down to 0, so the list's first five entries are
            // plotted in reverse; with 8 entries, i runs 4,3,2,1,0 and lands at x = 0..4, putting
            // entry 0 at the right.
            for (int i = Math.min(historicUm.size(), numberOfPoints) - 1; i >= 0; i--) {
                maxPrice = historicUm.get(i).getPrice() > maxPrice ? historicUm.get(i).getPrice() : maxPrice;
                minPrice = historicUm.get(i).getPrice() < minPrice ? historicUm.get(i).getPrice() : minPrice;
                values.add(new PointValue(cont, (float) historicUm.get(i).getPrice()));
                // Takes characters 5 to 9 of the date and swaps dashes for slashes, turning a
                // "YYYY-MM-DD..." string into "MM/DD"; a date shorter than 10 characters throws
                // here.
                axisValues.add(new AxisValue(cont).setLabel(historicUm.get(i).getDate().substring(5,10).replace("-","/")));
                cont = cont + 1;
            }

            Line lineCelularUm = new Line(values);
            // SimpleLineChartValueFormatter(2) prints each point's label with two decimal places.
            lineCelularUm.setFormatter(new SimpleLineChartValueFormatter(2));
            lineCelularUm.setHasLabels(true);
            lineCelularUm.setColor(mContext.getResources().getColor(R.color.primary_color)).setCubic(true);
            lines.add(lineCelularUm);
        }

        if (historicDois.size() > 0) {
            List<PointValue> values = new ArrayList<>();
            int cont = 0;
            // The second phone's x positions also restart at 0, so both lines share the same x
            // range, and its labels are appended to the same axis list as the first phone's.
            for (int i = Math.min(historicDois.size(), numberOfPoints) - 1; i >= 0; i--) {
                maxPrice = historicDois.get(i).getPrice() > maxPrice ? historicDois.get(i).getPrice() : maxPrice;
                minPrice = historicDois.get(i).getPrice() < minPrice ? historicDois.get(i).getPrice() : minPrice;

                values.add(new PointValue(cont, (float) historicDois.get(i).getPrice()));
                axisValues.add(new AxisValue(cont).setLabel(historicDois.get(i).getDate().substring(5,10).replace("-","/")));
                cont = cont + 1;
            }

            Line lineCelularDois = new Line(values);
            lineCelularDois.setFormatter(new SimpleLineChartValueFormatter(2));
            lineCelularDois.setHasLabels(true);
            lineCelularDois.setColor(mContext.getResources().getColor(R.color.blue)).setCubic(true);
            lines.add(lineCelularDois);
        }


        // Checked only after both loops, but neither loop runs for empty lists, so nothing has
        // reached the chart yet when this returns early.
        if (historicUm.size() == 0 && historicDois.size() == 0)  {
            Toast.makeText(mContext, "Nenhuma informação encontrada", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
            return;
        }

        lineData = new LineChartData(lines);

        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true).setName("Data"));
        chart.setLineChartData(lineData);

        // Disabling automatic viewport calculation keeps the library from overriding the manual
        // viewport set below.
        chart.setViewportCalculationEnabled(false);
        chart.setZoomEnabled(false);
        // Viewport takes left, top, right, bottom; with prices from 1500.0 to 1899.9, the casts
        // truncate and give top 2099 and bottom 1300, leaving 200 of margin on each side.
        final Viewport v = new Viewport(0, (int) maxPrice + 200, numberOfPoints - 1, (int) minPrice - 200);

        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);

        chart.setZoomType(ZoomType.HORIZONTAL);

    }

}
