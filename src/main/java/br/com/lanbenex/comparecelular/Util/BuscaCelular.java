/*
 * Fetches phone data from AppConfig.host through RealizaConexao.publicAPI, parses the JSON
 * responses with org.json, and either stores rows in the local databases or passes parsed lists to
 * a caller's callback. Each request method builds its URL and replaces rc with a fresh connection.
 * A network error shows a toast. A parse error prints a stack trace and, for the history and offer
 * requests, also reaches the callback's onError. downloadModel reloads the models table only when
 * verificaAtualizacao reports a new week or an empty table.
 */
package br.com.lanbenex.comparecelular.Util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import br.com.lanbenex.comparecelular.AppConfig;
import br.com.lanbenex.comparecelular.Database.CelularDBHelper;
import br.com.lanbenex.comparecelular.Database.ModelosDBHelper;
import br.com.lanbenex.comparecelular.Model.Celular;
import br.com.lanbenex.comparecelular.Model.Modelos;
import br.com.lanbenex.comparecelular.Model.Ofertas;
import br.com.lanbenex.comparecelular.Model.PriceHistoric;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscaCelular {
    private Context mContext;
    private RealizaConexao rc;
    /**
     * One instance shared by every row and every call of comparaCelular and buscaCelular; each row
     * overwrites its fields before createCelulares is called.
     */
    private Celular mCelular;
    /**
     * Name of the preferences file whose "update" key holds the week number of the last model
     * check.
     */
    public static final String PREFS_NAME = "PREFERENCIA";

    private CelularDBHelper database;
    private ModelosDBHelper modeloDatabase;

    public BuscaCelular(Context mContext) {
        this.mContext = mContext;
        this.mCelular = new Celular();
        this.rc = new RealizaConexao(mContext);

        database = new CelularDBHelper(mContext);
        modeloDatabase = new ModelosDBHelper(mContext);
    }

    /**
     * Expects a JSON array of rows, each with index, modelId, name, title, note and value, and
     * stores every row. The callback runs only after the last row is stored; JSON and network
     * errors never reach it, because CallbackCelular has no error method.
     */
    public void comparaCelular(final int celularUm, final int celularDois, final CallbackCelular mCallbackCelular) {
        rc = new RealizaConexao(mContext);
        rc.publicAPI(AppConfig.host + "/cellphone/compare/" + celularUm + "/" + celularDois, new RealizaConexao.ServerCallbackObject() {
            @Override
            public void onSuccess(String object) {
                try {
                    JSONArray jArray = new JSONArray(object);
                    for (int i = 0; i < jArray.length(); i++){
                        mCelular.setIndex(jArray.getJSONObject(i).getInt("index"));
                        mCelular.setCelularId(jArray.getJSONObject(i).getInt("modelId"));
                        mCelular.setName(jArray.getJSONObject(i).getString("name"));
                        mCelular.setCelularTitle(jArray.getJSONObject(i).getString("title"));
                        mCelular.setCelularNotes(jArray.getJSONObject(i).getString("note"));
                        mCelular.setCelularValue(jArray.getJSONObject(i).getString("value"));

                        database.createCelulares(mCelular);
                    }
                    mCallbackCelular.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mContext, "Não foi possível buscar as informações. Tente novamente", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same parsing and storage as comparaCelular, but for the specification endpoint of a single
     * phone.
     */
    public void buscaCelular(int celularId, final CallbackCelular mCallbackCelular) {
        rc = new RealizaConexao(mContext);
        rc.publicAPI(AppConfig.host + "/cellphone/ficha/" + celularId, new RealizaConexao.ServerCallbackObject() {
            @Override
            public void onSuccess(String object) {
                try {
                    JSONArray jArray = new JSONArray(object);
                    for (int i = 0; i < jArray.length(); i++){
                        mCelular.setIndex(jArray.getJSONObject(i).getInt("index"));
                        mCelular.setCelularId(jArray.getJSONObject(i).getInt("modelId"));
                        mCelular.setName(jArray.getJSONObject(i).getString("name"));
                        mCelular.setCelularTitle(jArray.getJSONObject(i).getString("title"));
                        mCelular.setCelularNotes(jArray.getJSONObject(i).getString("note"));
                        mCelular.setCelularValue(jArray.getJSONObject(i).getString("value"));

                        database.createCelulares(mCelular);
                    }
                    mCallbackCelular.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mContext, "Não foi possível buscar as informações. Tente novamente", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void buscaHistoricoDePreco(int celularUm, int celularDois, final CallbackHistoric mCallbackHistoric) {

        // A second id of 0 picks the single-phone endpoint; for example, (12, 0) gives host +
        // "/offer/historic/12", and (12, 34) gives ".../offer/historic/12/34".
        String url = celularDois == 0 ? AppConfig.host + "/offer/historic/" + celularUm : AppConfig.host + "/offer/historic/" + celularUm + "/" + celularDois;
        rc = new RealizaConexao(mContext);
        rc.publicAPI(url, new RealizaConexao.ServerCallbackObject() {
            @Override
            public void onSuccess(String object) {
                try {
                    JSONObject jObject = new JSONObject(object);
                    ArrayList<PriceHistoric> ofertasCelularUm = new ArrayList<>();
                    ArrayList<PriceHistoric> ofertasCelularDois = new ArrayList<>();

                    PriceHistoric priceHistoric;

                    // getString returns the field's JSON text, which is then parsed again, so this
                    // works whether historicOne holds an array or a string containing one.
                    JSONArray jArrayOne = new JSONArray(jObject.getString("historicOne"));
                    for (int i = 0; i < jArrayOne.length(); i++){
                        priceHistoric = new PriceHistoric();
                        priceHistoric.setPrice(jArrayOne.getJSONObject(i).getDouble("price"));
                        priceHistoric.setDate(jArrayOne.getJSONObject(i).getString("date"));
                        ofertasCelularUm.add(priceHistoric);
                    }

                    // historicTwo is read only for a real second phone, so the second list is
                    // returned empty rather than causing a missing-key exception.
                    if (celularDois != 0) {
                        JSONArray jArrayTwo = new JSONArray(jObject.getString("historicTwo"));
                        for (int i = 0; i < jArrayTwo.length(); i++) {
                            priceHistoric = new PriceHistoric();
                            priceHistoric.setPrice(jArrayTwo.getJSONObject(i).getDouble("price"));
                            priceHistoric.setDate(jArrayTwo.getJSONObject(i).getString("date"));
                            ofertasCelularDois.add(priceHistoric);
                        }
                    }


                    mCallbackHistoric.onSuccess(ofertasCelularUm, ofertasCelularDois);

                } catch (JSONException e) {
                    Log.e("errr", "errr: " + e.getMessage() );
                    e.printStackTrace();
                    // Reporting the parse failure lets the caller dismiss its progress dialog.
                    mCallbackHistoric.onError();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mContext, "Não foi possível buscar as informações. Tente novamente", Toast.LENGTH_SHORT).show();
                mCallbackHistoric.onError();
            }
        });
    }

    /**
     * Recreates the models helper, then checks for an update. Because verificaAtualizacao saves
     * the current week as a side effect, a second call in the same week skips the download unless
     * the table is empty.
     */
    public void downloadModel() {
        modeloDatabase = new ModelosDBHelper(mContext);

        if (verificaAtualizacao()){
            final ProgressDialog dialog = ProgressDialog.show(mContext, "", "Carregando modelos...", true);
            dialog.show();
            rc = new RealizaConexao(mContext);
            rc.publicAPI(AppConfig.host + "/models/all", new RealizaConexao.ServerCallbackObject() {
                @Override
                public void onSuccess(String object) {
                    // One Modelos object is reused for every row, with fields overwritten before
                    // each createCelulares call.
                    Modelos modelos = new Modelos();
                    try {
                        JSONArray jArray = new JSONArray(object);
                        // The table is wiped and fully reloaded only when the local count differs
                        // from the server's; for example, 120 local and 121 remote reloads all
                        // 121, while an equal count keeps the old rows even if their content
                        // changed.
                        if (modeloDatabase.getQtdCelulares() != jArray.length()) {
                            modeloDatabase.delete();
                            for (int i = 0; i < jArray.length(); i++) {
                                modelos.setId(jArray.getJSONObject(i).getString("modelId"));
                                modelos.setModel(jArray.getJSONObject(i).getString("name"));
                                modelos.setImage(jArray.getJSONObject(i).getString("modelIdImage"));
                                modeloDatabase.createCelulares(modelos);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after a JSON error too, so the dialog always closes once a response
                    // arrives.
                    dialog.dismiss();
                }

                @Override
                public void onError(String error) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Each array element must have name, price, store, link and thumbnail; a single missing field
     * throws, and the caller gets onError instead of a partial list.
     */
    public void buscaOfertas(int celularId, final CallbackOfertas mCallbackOfertas) {
        rc = new RealizaConexao(mContext);
        rc.publicAPI(AppConfig.host + "/offer/" + celularId, new RealizaConexao.ServerCallbackObject() {
            @Override
            public void onSuccess(String object) {
                try {
                    JSONArray jArray = new JSONArray(object);
                    ArrayList<Ofertas> ofertas = new ArrayList<>();

                    Ofertas oferta;

                    for (int i = 0; i < jArray.length(); i++) {
                        oferta = new Ofertas();
                        oferta.setName(jArray.getJSONObject(i).getString("name"));
                        oferta.setPrice(jArray.getJSONObject(i).getDouble("price"));
                        oferta.setStore(jArray.getJSONObject(i).getString("store"));
                        oferta.setLink(jArray.getJSONObject(i).getString("link"));
                        oferta.setThumbnail(jArray.getJSONObject(i).getString("thumbnail"));
                        ofertas.add(oferta);
                    }
                    mCallbackOfertas.onSuccess(ofertas);

                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallbackOfertas.onError();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mContext, "Não foi possível buscar as informações. Tente novamente", Toast.LENGTH_SHORT).show();
                mCallbackOfertas.onError();
            }
        });
    }

    /**
     * Expects a top-level array whose element 0 holds "celularUm" and element 1 holds
     * "celularDois", each with offers in the same five-field shape as buscaOfertas.
     */
    public void buscaOfertasCompare(int celularUm, int celularDois, final CallbackOfertasCompare mCallbackOfertas) {
        rc = new RealizaConexao(mContext);
        rc.publicAPI(AppConfig.host + "/offer/compare/" + celularUm + "/" + celularDois, new RealizaConexao.ServerCallbackObject() {
            @Override
            public void onSuccess(String object) {
                try {

                    ArrayList<Ofertas> ofertasCelularUm = new ArrayList<>();
                    ArrayList<Ofertas> ofertasCelularDois = new ArrayList<>();

                    Ofertas oferta;

                    JSONArray jArrayUm = new JSONArray(object);
                    JSONArray jArray = new JSONArray(jArrayUm.getJSONObject(0).getString("celularUm"));
                    for (int i = 0; i < jArray.length(); i++) {
                        oferta = new Ofertas();
                        oferta.setName(jArray.getJSONObject(i).getString("name"));
                        oferta.setPrice(jArray.getJSONObject(i).getDouble("price"));
                        oferta.setStore(jArray.getJSONObject(i).getString("store"));
                        oferta.setLink(jArray.getJSONObject(i).getString("link"));
                        oferta.setThumbnail(jArray.getJSONObject(i).getString("thumbnail"));
                        ofertasCelularUm.add(oferta);
                    }

                    JSONArray jArrayDois = new JSONArray(object);
                    JSONArray jArrayTwo = new JSONArray(jArrayDois.getJSONObject(1).getString("celularDois"));
                    for (int i = 0; i < jArrayTwo.length(); i++) {
                        oferta = new Ofertas();
                        oferta.setName(jArrayTwo.getJSONObject(i).getString("name"));
                        oferta.setPrice(jArrayTwo.getJSONObject(i).getDouble("price"));
                        oferta.setStore(jArrayTwo.getJSONObject(i).getString("store"));
                        oferta.setLink(jArrayTwo.getJSONObject(i).getString("link"));
                        oferta.setThumbnail(jArrayTwo.getJSONObject(i).getString("thumbnail"));
                        ofertasCelularDois.add(oferta);
                    }

                    mCallbackOfertas.onSuccess(ofertasCelularUm, ofertasCelularDois);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallbackOfertas.onError();
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(mContext, "Não foi possível buscar as informações. Tente novamente", Toast.LENGTH_SHORT).show();
                mCallbackOfertas.onError();
            }
        });
    }

    /**
     * Returns true when the models must be downloaded: once per week of the year,
     * or whenever the local models table is empty.
     */
    public boolean verificaAtualizacao() {
        // The stored week defaults to 0, and WEEK_OF_YEAR starts at 1, so the first run always
        // returns true. For example, stored 14 and now 15 saves 15 and returns true, and later
        // calls that week return false. The same week number in a later year does not trigger.
        boolean verificou = false;
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int weekSettings = settings.getInt("update", 0);
        Calendar calendar = Calendar.getInstance();
        int weekNow = calendar.get(Calendar.WEEK_OF_YEAR);

        if (weekSettings != weekNow) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("update", weekNow);
            editor.apply();
            verificou = true;
        }

        // An empty models table forces a download, whatever week is stored.
        if (modeloDatabase.getQtdCelulares() == 0)
            verificou = true;
        return verificou;
    }

    /**
     * Has no error method, so the caller learns only of success.
     */
    public interface CallbackCelular {
        void onSuccess();
    }

    /**
     * For buscaHistoricoDePreco; historicDois is empty when no second phone was requested.
     */
    public interface CallbackHistoric {
        void onSuccess(ArrayList<PriceHistoric> historicUm, ArrayList<PriceHistoric> historicDois);
        void onError();
    }

    public interface CallbackOfertas {
        void onSuccess(ArrayList<Ofertas> ofertas);
        void onError();
    }

    /**
     * Lists are passed in request order: ofertasUm for the first id, ofertasDois for the second.
     */
    public interface CallbackOfertasCompare {
        void onSuccess(ArrayList<Ofertas> ofertasUm, ArrayList<Ofertas> ofertasDois);
        void onError();
    }
}
