package com.cyleria.photolabeffect.Model;

import java.util.List;

/**
 * The backend's reply to getalldata, as Gson reads it: an error flag and the effects.
 */
public class DataModel {
    private boolean error;
    private List<Datum> data;

    public boolean getError() {
        return this.error;
    }

    public List<Datum> getData() {
        return this.data;
    }
}
