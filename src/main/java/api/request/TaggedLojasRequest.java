/*
 * Loads stores by tag instead of by food flag and area: the query becomes "?tag=" plus the tag,
 * and tagId is passed to the base as the request's tag.
 */
package api.request;

public final class TaggedLojasRequest extends LojasRequest {

    public final String tag;

    public TaggedLojasRequest(ConexaoListener listener, String tag, String tagId) {
        super(listener, false, "", tagId);
        this.tag = tag;
    }

    @Override
    public final String buildQuery() {
        return "?tag=" + tag;
    }

}
