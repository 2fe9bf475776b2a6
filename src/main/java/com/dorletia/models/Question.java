/*
 * Maps one table row: Room creates a Question table keyed by id_question, and every column is a
 * nullable Integer or String. Fields with a defaultValue also start null in Java, and the rest are
 * object fields that start null anyway, so a freshly built Question holds only nulls until its
 * setters run. The class only stores values: text in columns such as dependance, contrainte or
 * critere_table is not parsed or checked here. Each getter returns the stored object as it is, so
 * callers must handle null before unboxing or calling String methods.
 */
package com.dorletia.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Question {
    @ColumnInfo(name = "id_question")
    @PrimaryKey
    private Integer id_question;

    /**
     * Enfant holds this column as an int and User as an Integer. Passing a null from here into
     * Enfant.setId_questionnaire throws NullPointerException on unboxing.
     */
    @ColumnInfo(name = "id_questionnaire")
    private Integer id_questionnaire;

    /**
     * Matches Module's primary key column by name only; nothing checks that the Module row exists.
     */
    @ColumnInfo(name = "id_module_question", defaultValue = "")
    private Integer id_module_question = null;

    @ColumnInfo(name = "code_question", defaultValue = "")
    private String code_question = null;

    @ColumnInfo(name = "variable")
    private String variable;

    @ColumnInfo(name = "libelle_mg")
    private String libelle_mg;

    @ColumnInfo(name = "id_type_reponse_question", defaultValue = "")
    private Integer id_type_reponse_question = null;


    /**
     * Stored exactly as given, together with contrainte, with no check of any syntax in this
     * class.
     */
    @ColumnInfo(name = "dependance", defaultValue = "")
    private String dependance = null;


    @ColumnInfo(name = "contrainte", defaultValue = "")
    private String contrainte = null;


    /**
     * code_iteration_boucle and code_parent_boucle are plain Strings, and nothing in this class
     * links one Question to another through them.
     */
    @ColumnInfo(name = "code_iteration_boucle", defaultValue = "")
    private String code_iteration_boucle = null;

    @ColumnInfo(name = "code_parent_boucle", defaultValue = "")
    private String code_parent_boucle = null;

    /**
     * ordre_question has no defaultValue and no initializer, yet still starts null. A comparator
     * that unboxes it fails on the first null it meets.
     */
    @ColumnInfo(name = "ordre_question")
    private Integer ordre_question;

    @ColumnInfo(name = "libelle_fr")
    private String libelle_fr;

    @ColumnInfo(name = "default_reponse", defaultValue = "")
    private String default_reponse = null;

    @ColumnInfo(name = "format_reponse", defaultValue = "")
    private String format_reponse = null;

    /**
     * nom_table, id_table, select_table and critere_table are four independent Strings. id_table
     * is a String while the other id_ fields here are Integer, so comparing it with them needs a
     * conversion.
     */
    @ColumnInfo(name = "nom_table", defaultValue = "")
    private String nom_table = null;

    @ColumnInfo(name = "id_table", defaultValue = "")
    private String id_table = null;

    @ColumnInfo(name = "select_table", defaultValue = "")
    private String select_table = null;

    @ColumnInfo(name = "critere_table", defaultValue = "")
    private String critere_table = null;

    /**
     * is_autre, is_unique, is_required and is_menage are Integer, not boolean, so null is a third
     * state. For a row where is_required is null, getIs_required() == 1 throws
     * NullPointerException, while Integer.valueOf(1).equals(getIs_required()) returns false.
     */
    @ColumnInfo(name = "is_autre", defaultValue = "")
    private Integer is_autre = null;

    /**
     * No code here ties code_reponse_autre to is_autre; each is set on its own.
     */
    @ColumnInfo(name = "code_reponse_autre", defaultValue = "")
    private String code_reponse_autre = null;

    @ColumnInfo(name = "is_unique", defaultValue = "")
    private Integer is_unique = null;

    @ColumnInfo(name = "is_required", defaultValue = "")
    private Integer is_required = null;

    @ColumnInfo(name = "is_menage", defaultValue = "")
    private Integer is_menage = null;

    public Integer getId_question() {
        return id_question;
    }

    public void setId_question(Integer id_question) {
        this.id_question = id_question;
    }

    public Integer getId_questionnaire() {
        return id_questionnaire;
    }

    public void setId_questionnaire(Integer id_questionnaire) {
        this.id_questionnaire = id_questionnaire;
    }

    public Integer getId_module_question() {
        return id_module_question;
    }

    public void setId_module_question(Integer id_module_question) {
        this.id_module_question = id_module_question;
    }

    public String getCode_question() {
        return code_question;
    }

    public void setCode_question(String code_question) {
        this.code_question = code_question;
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public String getLibelle_mg() {
        return libelle_mg;
    }

    public void setLibelle_mg(String libelle_mg) {
        this.libelle_mg = libelle_mg;
    }

    public Integer getId_type_reponse_question() {
        return id_type_reponse_question;
    }

    public void setId_type_reponse_question(Integer id_type_reponse_question) {
        this.id_type_reponse_question = id_type_reponse_question;
    }

    public String getDependance() {
        return dependance;
    }

    public void setDependance(String dependance) {
        this.dependance = dependance;
    }

    public String getContrainte() {
        return contrainte;
    }

    public void setContrainte(String contrainte) {
        this.contrainte = contrainte;
    }

    public String getCode_iteration_boucle() {
        return code_iteration_boucle;
    }

    public void setCode_iteration_boucle(String code_iteration_boucle) {
        this.code_iteration_boucle = code_iteration_boucle;
    }

    public String getCode_parent_boucle() {
        return code_parent_boucle;
    }

    public void setCode_parent_boucle(String code_parent_boucle) {
        this.code_parent_boucle = code_parent_boucle;
    }

    public Integer getOrdre_question() {
        return ordre_question;
    }

    public void setOrdre_question(Integer ordre_question) {
        this.ordre_question = ordre_question;
    }

    public String getLibelle_fr() {
        return libelle_fr;
    }

    public void setLibelle_fr(String libelle_fr) {
        this.libelle_fr = libelle_fr;
    }

    public String getDefault_reponse() {
        return default_reponse;
    }

    public void setDefault_reponse(String default_reponse) {
        this.default_reponse = default_reponse;
    }

    public String getFormat_reponse() {
        return format_reponse;
    }

    public void setFormat_reponse(String format_reponse) {
        this.format_reponse = format_reponse;
    }

    public String getNom_table() {
        return nom_table;
    }

    public void setNom_table(String nom_table) {
        this.nom_table = nom_table;
    }

    public String getId_table() {
        return id_table;
    }

    public void setId_table(String id_table) {
        this.id_table = id_table;
    }

    public String getSelect_table() {
        return select_table;
    }

    public void setSelect_table(String select_table) {
        this.select_table = select_table;
    }

    public String getCritere_table() {
        return critere_table;
    }

    public void setCritere_table(String critere_table) {
        this.critere_table = critere_table;
    }

    public Integer getIs_autre() {
        return is_autre;
    }

    public void setIs_autre(Integer is_autre) {
        this.is_autre = is_autre;
    }

    public String getCode_reponse_autre() {
        return code_reponse_autre;
    }

    public void setCode_reponse_autre(String code_reponse_autre) {
        this.code_reponse_autre = code_reponse_autre;
    }

    public Integer getIs_unique() {
        return is_unique;
    }

    public void setIs_unique(Integer is_unique) {
        this.is_unique = is_unique;
    }

    public Integer getIs_required() {
        return is_required;
    }

    public void setIs_required(Integer is_required) {
        this.is_required = is_required;
    }

    public Integer getIs_menage() {
        return is_menage;
    }

    public void setIs_menage(Integer is_menage) {
        this.is_menage = is_menage;
    }
}
