/*
 * Stores the fields of one record as a serializable bean with plain getters and setters and no
 * logic. Text and Html are kept as separate strings, and IsBest reads false until set. MemberId,
 * Help, Member, Duration, ImageUrl and VoiceUrl are typed as Object, so they accept any value and
 * code reading them must check the runtime type before casting.
 */
package com.qualarex.brucezh.jinfengvzhan.server.response;

import java.io.Serializable;

public class SetBestRes implements Serializable {

    private String Id;
    private String HelpId;
    private String Text;
    private String Html;
    private boolean IsBest;
    /**
     * Typed as Object rather than String, unlike Id and HelpId, so a caller cannot assume what
     * type comes back from getMemberId.
     */
    private Object MemberId;
    private Object Help;
    private Object Member;
    private String CreatedDate;
    private Object Duration;
    private Object ImageUrl;
    private Object VoiceUrl;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getHelpId() {
        return HelpId;
    }

    public void setHelpId(String HelpId) {
        this.HelpId = HelpId;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getHtml() {
        return Html;
    }

    public void setHtml(String Html) {
        this.Html = Html;
    }

    /**
     * The doubled prefix follows the field name IsBest; under JavaBeans naming the exposed
     * property is called isBest.
     */
    public boolean isIsBest() {
        return IsBest;
    }

    public void setIsBest(boolean IsBest) {
        this.IsBest = IsBest;
    }

    public Object getMemberId() {
        return MemberId;
    }

    public void setMemberId(Object MemberId) {
        this.MemberId = MemberId;
    }

    public Object getHelp() {
        return Help;
    }

    public void setHelp(Object Help) {
        this.Help = Help;
    }

    public Object getMember() {
        return Member;
    }

    public void setMember(Object Member) {
        this.Member = Member;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public Object getDuration() {
        return Duration;
    }

    public void setDuration(Object Duration) {
        this.Duration = Duration;
    }

    public Object getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(Object ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public Object getVoiceUrl() {
        return VoiceUrl;
    }

    public void setVoiceUrl(Object VoiceUrl) {
        this.VoiceUrl = VoiceUrl;
    }
}
