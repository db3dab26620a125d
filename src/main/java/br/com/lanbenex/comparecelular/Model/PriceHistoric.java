/*
 * One point of price history: a price and the date it applies to, with the date kept as a String.
 */
package br.com.lanbenex.comparecelular.Model;

public class PriceHistoric {
    private double price;
    private String date;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
