/*
 * Holds only int values, read and written through paired getters and setters. It has no Room
 * annotations or explicit constructor, so every field starts at 0 until a setter runs. Its
 * id_jour_classe and id_enfant match field names in CoresponsabiliteAnswer, CorespAnswer and
 * Enfant, and those shared names are the only tie the code shows between them.
 */
package com.dorletia.models;

public class Coresponsabilite_jour_classe {
    /**
     * Same name as CoresponsabiliteAnswer.id_jour_classe; CorespAnswer spells the matching field
     * id_jour_calsse.
     */
    private int id_jour_classe;
    private int id_enfant;
    private int id_classe;
    private int id_ecole;
    private int id_niveau;
    private int id_coresponsabilite_periode_paiement;
    /**
     * nombre1, nombre2 and nobre_jour_classe are independent. None is computed from the others in
     * this class, so callers must set each one.
     */
    private int nombre1;
    private int nombre2;
    private int nobre_jour_classe;


    public int getId_ecole() {
        return id_ecole;
    }

    public void setId_ecole(int id_ecole) {
        this.id_ecole = id_ecole;
    }

    public void setId_classe(int id_classe) {
        this.id_classe = id_classe;
    }

    public int getId_classe() {
        return id_classe;
    }

    public void setId_niveau(int id_niveau) {
        this.id_niveau = id_niveau;
    }

    public int getId_niveau() {
        return id_niveau;
    }


    public int getNombre1() {
        return nombre1;
    }

    public void setNombre1(int nombre1) {
        this.nombre1 = nombre1;
    }

    public void setNombre2(int nombre2) {
        this.nombre2 = nombre2;
    }

    public int getNombre2() {
        return nombre2;
    }

    public int getId_jour_classe() {
        return id_jour_classe;
    }

    public void setId_jour_classe(int id_jour_classe) {
        this.id_jour_classe = id_jour_classe;
    }

    public int getId_enfant() {
        return id_enfant;
    }

    public void setId_enfant(int id_enfant) {
        this.id_enfant = id_enfant;
    }

    public int getId_coresponsabilite_periode_paiement() {
        return id_coresponsabilite_periode_paiement;
    }

    public void setId_coresponsabilite_periode_paiement(int id_coresponsabilite_periode_paiement) {
        this.id_coresponsabilite_periode_paiement = id_coresponsabilite_periode_paiement;
    }

    public int getNobre_jour_classe() {
        return nobre_jour_classe;
    }

    public void setNobre_jour_classe(int nobre_jour_classe) {
        this.nobre_jour_classe = nobre_jour_classe;
    }

    /**
     * Prints four of the nine fields. id_classe, id_ecole, id_niveau, nombre1 and nombre2 never
     * appear in log output from it.
     */
    @Override
    public String toString() {
        return "Coresponsabilite_jour_classe{" +
                "id_jour_classe=" + id_jour_classe +
                ", id_enfant=" + id_enfant +
                ", id_coresponsabilite_periode_paiement=" + id_coresponsabilite_periode_paiement +
                ", nobre_jour_classe=" + nobre_jour_classe +
                '}';
    }
}
