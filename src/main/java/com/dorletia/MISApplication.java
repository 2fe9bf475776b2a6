package com.dorletia;

import android.app.Application;
import android.location.Location;

import com.dorletia.models.ListViewHolder;
import com.dorletia.models.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MISApplication extends Application {

    /**
     * Application Instance
     */
    private static MISApplication instance;
    /**
     * Instance Variable for storing some data
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    private List<ListViewHolder> moduleList;

    private List<ListViewHolder> menageList;

    private Location userLocation;


    /**
     * @return the menageList
     */
    public List<ListViewHolder> getMenageList() {
        return menageList;
    }

    /**
     * @param menageList the menageList to set
     */
    public void setMenageList(List<ListViewHolder> menageList) {
        this.menageList = menageList;
    }
    private List<ListViewHolder> enfantList;

    /**
     * SETTER
     * @param enfantList
     */
    public void setEnfantList(List<ListViewHolder> enfantList) {
        this.enfantList = enfantList;
    }
    /**
     * GETTER
     * @return
     */
    public List<ListViewHolder> getEnfantList() {
        return enfantList;
    }



    /**
     * Liste de reference contenant les questions
     */
    private List<Question> listQuestionWithCritereTable = new ArrayList<Question>();

    /**
     * Ajouter une question
     *
     * @param question
     */
    public void addQuestionWithCriter(Question question) {
        listQuestionWithCritereTable.add(question);
    }

    /**
     * Clear liste des question
     */
    public void clearListQuestion() {
        listQuestionWithCritereTable.clear();
    }

    public boolean isQuestUsedOnCritereTable(String quest_label) {
        for (Question q : listQuestionWithCritereTable) {
            if (q.getCritere_table().contains(quest_label)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Liste de reference contenant les questions
     */
    private List<Question> listQuestionWithContrainte = new ArrayList<Question>();

    /**
     * Ajouter une question
     *
     * @param question
     */
    public void addQuestionWithContrainte(Question question) {
        listQuestionWithContrainte.add(question);
    }


    /**
     * Clear liste des question
     */
    public void clearListQuestionContrainte() {
        listQuestionWithContrainte.clear();
    }


    public List<Question> getAllQuestWithContrainte() {
        return listQuestionWithContrainte;
    }


    public Location getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(Location userLocation) {
        this.userLocation = userLocation;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initUserLocation();
    }

    public static MISApplication getInstance() {
        return instance;
    }

    public Object getVariable(String key) {
        return map.get(key);
    }

    /**
     * Store a Variable with Key Value Pair
     *
     * @param key
     *            Key for the value
     * @param value
     *            the Value must be an Object
     */
    public void setVariable(String key, Object value) {
        map.put(key, value);
    }

    /**
     * @return the moduleList
     */
    public List<ListViewHolder> getModuleList() {
        return moduleList;
    }

    /**
     * @param moduleList the moduleList to set
     */
    public void setModuleList(List<ListViewHolder> moduleList) {
        this.moduleList = moduleList;
    }

    /**
     * Clear all stored variables
     */
    public void clearAllVariable() {
        map.clear();
    }

    /**
     * Initialise an empty user location
     */
    private void initUserLocation() {
        userLocation = new Location("");
    }

}
