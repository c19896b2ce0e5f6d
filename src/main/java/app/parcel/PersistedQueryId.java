/*
 * Holds a client document id string; executeOn sends docId as client_doc_id.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.RUNTIME)
public final class PersistedQueryId {
    public PersistedQueryId(String clientDocId) {
        this.docId = clientDocId;
    }

    public final String docId;
}
