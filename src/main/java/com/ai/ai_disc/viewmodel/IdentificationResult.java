package com.ai.ai_disc.viewmodel;

public final class IdentificationResult {
    public boolean resultStatus;
    public String message;
    public String result;
    public boolean hasModel;
    public boolean hasOne;
    public int one, two, three, four;
    public boolean isError;
    public String diseaseName;
    public String imageUri;
}
