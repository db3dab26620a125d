/*
 * Holds one compared pair of phones: a record id plus, for each side, a name, a model id and an
 * int image value. The constructor sets all seven fields, and setters let each be changed
 * afterwards.
 */
package br.com.lanbenex.comparecelular.Model;

public class Historico {
    private int id;
    private String celularOne;
    private String celularTwo;
    private int celularIdOne;
    private int celularIdTwo;
    private int imageOne;
    private int imageTwo;

    /**
     * Argument order is names, then model ids, then images; pairs of the same type can be swapped
     * by mistake without any compile error.
     */
    public Historico(int id, String celularOne, String celularTwo, int celularIdOne, int celularIdTwo, int imageOne, int imageTwo) {
        this.id = id;
        this.celularOne = celularOne;
        this.celularTwo = celularTwo;
        this.celularIdOne = celularIdOne;
        this.celularIdTwo = celularIdTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    public int getCelularIdOne() {
        return celularIdOne;
    }

    public void setCelularIdOne(int celularIdOne) {
        this.celularIdOne = celularIdOne;
    }

    public int getCelularIdTwo() {
        return celularIdTwo;
    }

    public void setCelularIdTwo(int celularIdTwo) {
        this.celularIdTwo = celularIdTwo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCelularOne() {
        return celularOne;
    }

    public void setCelularOne(String celularOne) {
        this.celularOne = celularOne;
    }

    public String getCelularTwo() {
        return celularTwo;
    }

    public void setCelularTwo(String celularTwo) {
        this.celularTwo = celularTwo;
    }

    public int getImageOne() {
        return imageOne;
    }

    public void setImageOne(int imageOne) {
        this.imageOne = imageOne;
    }

    public int getImageTwo() {
        return imageTwo;
    }

    public void setImageTwo(int imageTwo) {
        this.imageTwo = imageTwo;
    }
}
