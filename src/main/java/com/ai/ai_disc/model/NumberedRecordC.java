package com.ai.ai_disc.model;

public final class NumberedRecordC {
    public Integer number;
    public String value2, value3;
}
