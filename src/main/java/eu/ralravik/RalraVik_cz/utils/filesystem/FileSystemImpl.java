/*
 * Implements the FileSystem interface, which has no methods, and keeps the Context and resolver
 * supplied at construction.
 */
package eu.ralravik.RalraVik_cz.utils.filesystem;

import android.content.Context;

import eu.ralravik.RalraVik_cz.dependency.content.resolver.MediaStoreContentResolverImpl;
import eu.ralravik.javalib.utils.filesystem.FileSystem;

public class FileSystemImpl implements FileSystem {
    private final Context context;
    /**
     * Typed as the concrete class rather than the MediaStoreContentResolver interface, so only
     * that implementation can be passed in.
     */
    private final MediaStoreContentResolverImpl mediaStoreContentResolver;

    public FileSystemImpl(Context context, MediaStoreContentResolverImpl mediaStoreContentResolver) {
        this.context = context;
        this.mediaStoreContentResolver = mediaStoreContentResolver;
    }
}
