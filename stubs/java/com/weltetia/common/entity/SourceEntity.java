// Stand-in for the host SDK's SourceEntity: the traffic source (type and value) handed to the product page.
package com.weltetia.common.entity;

import java.io.Serializable;

public class SourceEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String sourceType;
    private final String sourceValue;

    public SourceEntity(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    @Override
    public String toString() {
        return sourceType + ":" + sourceValue;
    }
}
