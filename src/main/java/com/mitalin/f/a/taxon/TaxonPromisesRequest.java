/*
 * Emits, once, the promises that TaxonPromise.getPromisesByTaxonId returns for one taxon id, then
 * completes. The lookup runs inside UseCase.execute instead of calling a remote service.
 */
package com.mitalin.f.a.taxon;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.snowflakes.hoverfly.models.TaxonPromise;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class TaxonPromisesRequest extends UseCase<List<Promise>> {

    private long taxonId;

    public TaxonPromisesRequest(long taxonId) {
        this.taxonId = taxonId;
    }

    private void emitPromises(ObservableEmitter<List<Promise>> emitter) {
        // onComplete is signalled only when emitValue returns true.
        if (emitValue(emitter, TaxonPromise.getPromisesByTaxonId(taxonId))) {
            emitter.onComplete();
        }
    }

    @NonNull
    @Override
    public Observable<List<Promise>> observe() {
        return execute(this::emitPromises);
    }
}
