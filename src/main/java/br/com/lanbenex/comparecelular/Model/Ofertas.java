/*
 * One store offer for a phone, with name, price, store, link and thumbnail. It is Parcelable so
 * that lists of offers can travel in intent extras, which is how the offer screens read them.
 * CREATOR rebuilds each offer on the receiving side, and the parcel constructor must read the
 * fields in the order writeToParcel writes them.
 */
package br.com.lanbenex.comparecelular.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ofertas implements Parcelable {
    private String name;
    private double price;
    private String store;
    private String link;
    private String thumbnail;

    public Ofertas() {
    }

    /**
     * Reads name, price, store, link and thumbnail in exactly the order writeToParcel writes them,
     * so reordering or adding a field means changing both.
     */
    protected Ofertas(Parcel in) {
        name = in.readString();
        price = in.readDouble();
        store = in.readString();
        link = in.readString();
        thumbnail = in.readString();
    }

    public static final Creator<Ofertas> CREATOR = new Creator<Ofertas>() {
        @Override
        public Ofertas createFromParcel(Parcel in) {
            return new Ofertas(in);
        }

        @Override
        public Ofertas[] newArray(int size) {
            return new Ofertas[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(store);
        dest.writeString(link);
        dest.writeString(thumbnail);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
