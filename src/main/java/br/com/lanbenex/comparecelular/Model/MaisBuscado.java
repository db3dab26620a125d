/*
 * Holds one entry with a name, an int model id and an image string; the constructor sets all
 * three, and each has a setter.
 */
package br.com.lanbenex.comparecelular.Model;

public class MaisBuscado {
    private String name;
    private int modeloId;
    private String modelosImage;

    public MaisBuscado(String name, int modeloId, String modelosImage) {
        this.name = name;
        this.modeloId = modeloId;
        this.modelosImage = modelosImage;
    }

    public String getModelosImage() {
        return modelosImage;
    }

    public void setModelosImage(String modelosImage) {
        this.modelosImage = modelosImage;
    }

    public int getModeloId() {
        return modeloId;
    }

    public void setModeloId(int modeloId) {
        this.modeloId = modeloId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
