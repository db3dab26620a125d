/*
 * Plain holder for one phone model entry: its id, model name and image, each kept as a String.
 */
package br.com.lanbenex.comparecelular.Model;

public class Modelos {
    private String id;
    private String model;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
