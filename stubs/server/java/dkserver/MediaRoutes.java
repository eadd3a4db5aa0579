// Stands in for the app's server: the media files (/Uploads/...) of the in-process replacement.
package dkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GET /Uploads/...: a file uploaded earlier (Store.putUpload) is served as it was stored; a sound's
 * file (/Uploads/item/NAME, named by a seeded sound's Link) is a WAV tone made from the sound's
 * {@code tone}; an image named in the seed's {@code images} map (path -> "#RRGGBB") is a
 * solid-colour PNG. Anything else is 404.
 */
public final class MediaRoutes {
    /** Length of the generated sound files. */
    static final int SOUND_MILLIS = 500;
    /** Edge of the generated images, in pixels. */
    static final int IMAGE_SIZE = 64;

    private MediaRoutes() {
    }

    static void register(StubServer s) {
        s.routePrefix("Uploads/", MediaRoutes::file);
    }

    private static Object file(Req r) {
        Reply uploaded = r.store().upload(r.path);
        if (uploaded != null) {
            return uploaded;
        }
        if (r.path.startsWith("Uploads/item/")) {
            JsonObject sound = PadRoutes.soundByFile(r.store(), r.path.substring("Uploads/item/".length()));
            if (sound != null) {
                return Reply.file("audio/wav", Media.wav(sound.get("tone").getAsDouble(), SOUND_MILLIS));
            }
        }
        JsonElement color = r.store().object("images").get("/" + r.path);
        if (color != null) {
            return Reply.file("image/png", Media.png(IMAGE_SIZE, IMAGE_SIZE, Media.parseColor(color.getAsString())));
        }
        return Reply.notFound(r.path);
    }
}
