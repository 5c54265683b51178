// Stand-in for the host SDK's JDReminderNewEntity: one reminder (business type, title, id, name, start time,
// params of the page to open). JDReminderNewUtils keeps them; ReminderBuilder makes them.
package com.weltetia.common.entity;

public class JDReminderNewEntity {
    private String businessType;
    private String title;
    private String identificationId;
    private String name;
    private long startTimeMillis;
    private String params;

    public JDReminderNewEntity() {
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdentificationId() {
        return identificationId;
    }

    public void setIdentificationId(String identificationId) {
        this.identificationId = identificationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public static class ReminderBuilder {
        private final JDReminderNewEntity entity = new JDReminderNewEntity();

        public ReminderBuilder(String businessType, String title, String identificationId, String name,
                               long startTimeMillis, String params) {
            entity.businessType = businessType;
            entity.title = title;
            entity.identificationId = identificationId;
            entity.name = name;
            entity.startTimeMillis = startTimeMillis;
            entity.params = params;
        }

        public JDReminderNewEntity build() {
            return entity;
        }
    }
}
