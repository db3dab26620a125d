/*
 * Mutable bean for one specification row of a phone, with a model id, position index, name, title,
 * value and note; BuscaCelular fills one instance per JSON row before handing it to the database
 * helper.
 */
package br.com.lanbenex.comparecelular.Model;

public class Celular {
    private int celularId;
    /**
     * Boxed Integer, unlike celularId, so it stays null until setIndex is called.
     */
    private Integer index;
    private String celularTitle;
    private String name;
    private String celularValue;
    private String celularNotes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public int getCelularId() {
        return celularId;
    }

    public void setCelularId(int celularId) {
        this.celularId = celularId;
    }

    public String getCelularTitle() {
        return celularTitle;
    }

    public void setCelularTitle(String celularTitle) {
        this.celularTitle = celularTitle;
    }

    public String getCelularValue() {
        return celularValue;
    }

    public void setCelularValue(String celularValue) {
        this.celularValue = celularValue;
    }

    public String getCelularNotes() {
        return celularNotes;
    }

    public void setCelularNotes(String celularNotes) {
        this.celularNotes = celularNotes;
    }
}
