/*
 * Models a JSON-mapped description of the switches related to a service, split into local and
 * remote lists of switch entries. Callers search the remote list for the display name of the first
 * switch that is off. translateRelatedSwitches fills each entry's display name from its numeric
 * switchName for a target language. Equality and hashing cascade down to the switch entries, which
 * compare by serviceId, switchName and switchState only.
 */
package com.vivo.connectcenter.common.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.connectcenter.common.utils.PackageUtil2;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ServiceDesc {

    /**
     * Mapped from the JSON key relatedSwitches and may be null; the methods here check for null
     * before reaching into it.
     */
    @SerializedName("relatedSwitches")
    private RelatedSwitchesDTO relatedSwitches;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ServiceDesc that = (ServiceDesc) obj;
        return Objects.equals(this.relatedSwitches, that.relatedSwitches);
    }

    public RelatedSwitchesDTO getRelatedSwitches() {
        return this.relatedSwitches;
    }

    /**
     * Walks the list in order and stops at the first entry whose switchState is 0
     * (SwitchStateOff), returning its displayName. A null list, or a list with no off entry, gives
     * an empty string. Example: states [1, 0, 0] return the second entry's name. The result can be
     * null when that entry's displayName was never set.
     */
    private String getRelatedSwitchName(List<ServiceSwitchDTO> relatedSwitch) {
        String relatedSwitchName = "";
        if (relatedSwitch == null) {
            return relatedSwitchName;
        }
        Iterator<ServiceSwitchDTO> it = relatedSwitch.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ServiceSwitchDTO switchDTO = it.next();
            if (switchDTO.switchState.intValue() == 0) {
                relatedSwitchName = switchDTO.displayName;
                break;
            }
        }
        return relatedSwitchName;
    }

    /**
     * Only the remote list is searched; the local list is never consulted here.
     */
    public String getRemoteRelatedSwitchName() {
        return this.relatedSwitches == null ? "" : getRelatedSwitchName(this.relatedSwitches.remoteSwitch);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.relatedSwitches);
    }

    public void setRelatedSwitches(RelatedSwitchesDTO relatedSwitches) {
        this.relatedSwitches = relatedSwitches;
    }

    @Override
    public String toString() {
        return "ServiceDesc{relatedSwitches=" + this.relatedSwitches + '}';
    }

    /**
     * Translates both lists into the same language; a null relatedSwitches leaves everything
     * unchanged.
     */
    public void translateRelatedSwitches(String targetLang) {
        if (this.relatedSwitches == null) {
            return;
        }
        translateRelatedSwitches(targetLang, this.relatedSwitches.localSwitch);
        translateRelatedSwitches(targetLang, this.relatedSwitches.remoteSwitch);
    }

    /**
     * An empty or null language, or a null list, returns without touching any entry.
     */
    private void translateRelatedSwitches(String targetLang, List<ServiceSwitchDTO> relatedSwitch) {
        if (TextUtils.isEmpty(targetLang) || relatedSwitch == null) {
            return;
        }
        for (ServiceSwitchDTO switchDTO : relatedSwitch) {
            switchDTO.translateSwitchName(targetLang);
        }
    }

    public static class RelatedSwitchesDTO {
        @SerializedName("local_switch")
        private List<ServiceSwitchDTO> localSwitch;
        @SerializedName("remote_switch")
        private List<ServiceSwitchDTO> remoteSwitch;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            RelatedSwitchesDTO that = (RelatedSwitchesDTO) obj;
            return Objects.equals(this.remoteSwitch, that.remoteSwitch) && Objects.equals(this.localSwitch, that.localSwitch);
        }

        public List<ServiceSwitchDTO> getLocalSwitch() {
            return this.localSwitch;
        }

        public List<ServiceSwitchDTO> getRemoteSwitch() {
            return this.remoteSwitch;
        }

        @Override
        public int hashCode() {
            // Combines the two list hashes with a multiplier of 31 over the same two fields that
            // equals compares, so equal objects hash alike.
            return (Objects.hashCode(this.remoteSwitch) * 31) + Objects.hashCode(this.localSwitch);
        }

        public void setLocalSwitch(List<ServiceSwitchDTO> localSwitch) {
            this.localSwitch = localSwitch;
        }

        public void setRemoteSwitch(List<ServiceSwitchDTO> remoteSwitch) {
            this.remoteSwitch = remoteSwitch;
        }

        @Override
        public String toString() {
            return "RelatedSwitchesDTO{remoteSwitch=" + this.remoteSwitch + ", localSwitch=" + this.localSwitch + '}';
        }
    }

    public static class ServiceSwitchDTO {
        /**
         * These are the values that switchState is compared against; getRelatedSwitchName treats 0
         * as off.
         */
        public static final int SwitchStateOff = 0;
        public static final int SwitchStateOn = 1;
        /**
         * Has no SerializedName and is filled locally by translateSwitchName or setDisplayName.
         * equals and hashCode ignore it, so two entries that differ only in this name are equal.
         */
        private String displayName;
        @SerializedName("serviceId")
        private String serviceId;
        /**
         * An Integer that translateSwitchName passes to PackageUtil2.translate to produce
         * displayName.
         */
        @SerializedName("switchName")
        private Integer switchName;
        @SerializedName("switchState")
        private Integer switchState;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ServiceSwitchDTO that = (ServiceSwitchDTO) obj;
            return Objects.equals(this.serviceId, that.serviceId) && Objects.equals(this.switchName, that.switchName) && Objects.equals(this.switchState, that.switchState);
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public String getServiceId() {
            return this.serviceId;
        }

        public Integer getSwitchName() {
            return this.switchName;
        }

        public Integer getSwitchState() {
            return this.switchState;
        }

        @Override
        public int hashCode() {
            return ((((Objects.hashCode(this.serviceId) * 31) + Objects.hashCode(this.switchName)) * 31) + Objects.hashCode(this.switchState));
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setSwitchName(Integer switchName) {
            this.switchName = switchName;
        }

        public void setSwitchState(Integer switchState) {
            this.switchState = switchState;
        }

        @Override
        public String toString() {
            return "ServiceSwitchDTO{serviceId='" + this.serviceId + '\'' + ", switchName=" + this.switchName + ", switchState=" + this.switchState + ", displayName='" + this.displayName + '\'' + '}';
        }

        /**
         * Overwrites displayName with whatever PackageUtil2.translate returns for switchName and
         * the language. An empty or null language keeps the old name.
         */
        public void translateSwitchName(String targetLang) {
            if (TextUtils.isEmpty(targetLang)) {
                return;
            }
            setDisplayName(PackageUtil2.translate(this.switchName, targetLang));
        }
    }
}
