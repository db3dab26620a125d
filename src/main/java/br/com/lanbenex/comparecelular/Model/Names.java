/*
 * Holds a single name, set through setName or the public field.
 */
package br.com.lanbenex.comparecelular.Model;

public class Names {
    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
