/*
 * Plain holder for one comparison entry: a title and notes, plus a name, a value string and an
 * offer list for each of two phones, with the One and Two fields pairing up. It has no logic of
 * its own, and values go in and out only through the getters and setters.
 */
package br.com.lanbenex.comparecelular.Model;

import java.util.ArrayList;

public class AdapterCelular {
    private String title;
    private String notes;
    private String nameOne;
    private String nameTwo;
    /**
     * Values are held as Strings here, not as numbers like Ofertas.price.
     */
    private String valueCelOne;
    private String valueCelTwo;
    private ArrayList<Ofertas> ofertasOne;
    private ArrayList<Ofertas> ofertasTwo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNameOne() {
        return nameOne;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
    }

    public String getValueCelOne() {
        return valueCelOne;
    }

    public void setValueCelOne(String valueCelOne) {
        this.valueCelOne = valueCelOne;
    }

    public String getValueCelTwo() {
        return valueCelTwo;
    }

    public void setValueCelTwo(String valueCelTwo) {
        this.valueCelTwo = valueCelTwo;
    }

    public ArrayList<Ofertas> getOfertasOne() {
        return ofertasOne;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show up through
     * getOfertasOne.
     */
    public void setOfertasOne(ArrayList<Ofertas> ofertasOne) {
        this.ofertasOne = ofertasOne;
    }

    public ArrayList<Ofertas> getOfertasTwo() {
        return ofertasTwo;
    }

    public void setOfertasTwo(ArrayList<Ofertas> ofertasTwo) {
        this.ofertasTwo = ofertasTwo;
    }
}
