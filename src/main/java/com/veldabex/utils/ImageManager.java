/*
 * Loads raster and SVG images from the working directory, absolute paths or the classpath,
 * optionally scales and tints them, and keeps the results both in in-memory lists and as PNG
 * copies under a backup directory. Callers either queue an ImageRequest, which a single scheduler
 * thread started by the singleton constructor drains every 20 ms, or use the Sync variants, which
 * run the same static loadImage on their own thread. loadImage sends classpath requests to
 * getResourceImageScaled, sized disk requests to getImageScaled and unsized ones to getImage, then
 * reports to the request's ImageLoadListener. After each drain, every registered NewImageListener
 * is told once per distinct request id that had a caller. Cache lookups match on path, size and
 * tint colour, and keyed results can be read back with getImageByKey.
 */
package com.veldabex.utils;

import com.veldabex.swing.listeners.ImageLoadListener;
import com.veldabex.swing.listeners.NewImageListener;
import com.veldabex.utils.containers.ImageRequest;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.svg.SVGDocument;

public class ImageManager {

    Logger log = LogManager.getLogger(ImageManager.class);

    /**
     * Created lazily by getInstance; every static method that needs caches or paths reaches them
     * through this one object.
     */
    private static ImageManager instance = null;

    /**
     * The two status codes are what setBackupPath and setThumbnailPath return, so callers compare
     * results against these values.
     */
    private static int STATUS_OK = 20;
    private static int STATUS_PATH_NOT_CREATED = 100;
    /**
     * A single thread, and scheduleAtFixedRate never runs one task concurrently with itself, so
     * two queue drains never overlap.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Default root for PNG copies of rendered or rescaled images, a hidden folder under the user's
     * home directory; setBackupPath and setStoragePath replace it only after the directory exists
     * or could be created.
     */
    private String imageBackupPath = System.getProperty("user.home") + File.separator + ".VeldaBex" + File.separator + "resources" + File.separator + "bc";
    /**
     * Default thumbnail directory, replaced only by a successful setThumbnailPath.
     */
    private String imageThumbnails = System.getProperty("user.home") + File.separator + ".VeldaBex" + File.separator + "resources" + File.separator + "thumbnails";

    /**
     * Reflect the last mkdirs attempt made by the matching setter, not whether the current path
     * field changed.
     */
    private boolean validBackupPath = false;
    private boolean validThumbNailPath = false;

    /**
     * Cache of disk images searched by both imageAvailable overloads; entries are only appended
     * here, and getImage and getImageScaled decide whether a result is added.
     */
    private ArrayList<ImageEntry> imageList = new ArrayList(10);
    /**
     * Cache for classpath images, kept apart from imageList so resource and disk entries with the
     * same path never match each other.
     */
    private ArrayList<ImageEntry> resourcesImageList = new ArrayList(10);
    /**
     * Static queue shared by all callers; the request methods append to it and
     * handleImageLoadingQueue reads and prunes it on the scheduler thread.
     */
    private static ArrayList<ImageRequest> imageRequests = new ArrayList<ImageRequest>() {
        @Override
        public synchronized boolean add(ImageRequest request) {
            return super.add(request);
        }
    };

    /**
     * Global listeners told about each completed request id at the end of a drain; duplicates are
     * rejected on add.
     */
    private ArrayList<NewImageListener> listeners = new ArrayList();

    /**
     * Results stored under caller-chosen keys by requestSync(request, key) and
     * requestResourceImageSync; a later put with the same key replaces the earlier entry.
     */
    private HashMap<String, ImageEntry> bufferedMap = new HashMap(10);

    /**
     * Extensions validateImageExists tries, in this order, when the given path does not exist; all
     * are three letters because the swap replaces exactly the last three characters.
     */
    private String[] validTypes = {"png", "bmp", "gif", "jpg", "svg"};

    /**
     * Ids of requests with a caller handled since the last drain, so notifyLoadComplete runs
     * once per id even when several requests share one.
     */
    static ArrayList<Integer> requestIds = new ArrayList();

    /**
     * Its class loader resolves resource paths; while null, every resource load logs a warning and
     * yields null.
     */
    private Class classLoaderResources = null;

    /**
     * Static so the static loading and caching helpers can read it, although it is set through the
     * instance method enableDebug.
     */
    private static boolean debugMode = false;

    /**
     * Queues three SVG loads with request id 0 and no caller, so nothing is reported back; the
     * scheduler's worker thread keeps the JVM running after main returns.
     */
    public static void main(String[] args) {

        String imageNameTop = "recources" + File.separator + "Airbus_A319-100_top.svg";
        ImageManager.getInstance().requestImage(imageNameTop, 0, null);
        String imageNameSide = "recources" + File.separator + "Airbus_A319-100_side.svg";
        ImageManager.getInstance().requestImage(imageNameSide, 0, null);
        String imageNameFront = "recources" + File.separator + "Airbus_A319-100_front.svg";
        ImageManager.getInstance().requestImage(imageNameFront, 0, null);

    }

    /**
     * Starts draining immediately with no initial delay; the catch matters because an exception
     * escaping a fixed-rate task cancels all of its later runs.
     */
    private ImageManager() {

        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                try {
                    handleImageLoadingQueue();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 0, 20, TimeUnit.MILLISECONDS);
    }

    /**
     * The first call builds the instance and with it starts the scheduler thread.
     */
    public static ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }

        return (instance);
    }

    public void enableDebug(boolean debug) {
        debugMode = debug;
    }

    /**
     * Both directories hang off the given root, e.g. root "/data" gives "/data/resources/bc" and
     * "/data/resources/thumbnails" with the platform separator; null keeps the defaults and the
     * setters' status codes are discarded.
     */
    public void setStoragePath(String path) {
        if(path != null) {
            setBackupPath(path + File.separator + "resources" + File.separator + "bc");
            setThumbnailPath(path + File.separator + "resources" + File.separator + "thumbnails");
        }
    }

    /**
     * Creates only the parent directories of a file path, e.g. ".../bc/icons/a.png" creates
     * ".../bc/icons". It returns true when the file already exists and false for null, a path
     * without parent, or when mkdirs creates nothing, which includes a parent that already exists;
     * callers in this class ignore the result.
     */
    private boolean buildDirectoryIfNotExist(String path) {
        if(path == null) {
            return(false);
        }

        File file = new File(path);
        File parent = file.getParentFile();

        if (parent == null) {
            return false;
        }

        if (!file.exists()) {
            return parent.mkdirs();
        } else {
            return true;
        }
    }

    public void setClassToLoadResources (Class classToLoadResources) {
        this.classLoaderResources = classToLoadResources;
    }

    /**
     * Each tick first drops requests marked handled on an earlier tick, then loads every remaining
     * request, then notifies the global listeners. Because loadImage marks a request handled
     * before loading, each queued request is processed exactly once and removed on the following
     * tick.
     */
    private static void handleImageLoadingQueue() {

        // Handled requests are collected first and removed in a second loop, because removing from
        // imageRequests while iterating it with for-each throws ConcurrentModificationException.
        final int size;
        synchronized (imageRequests) {
            if(imageRequests.size() > 0) {
                ArrayList<ImageRequest> removeImageLoadRequests = new ArrayList();
                for(ImageRequest request : imageRequests) {
                    if(request.isHandled()) {
                        removeImageLoadRequests.add(request);
                    }
                }

                for(ImageRequest request : removeImageLoadRequests) {
                    imageRequests.remove(request);
                }
            }

            // The count is taken before loading, so requests appended while this loop runs sit past
            // that index and wait for the next tick.
            size = imageRequests.size();
        }
        for (int index = 0; index < size; index++) {
            ImageRequest next;
            synchronized (imageRequests) {
                next = imageRequests.get(index);
            }
            loadImage(next);
        }

        // Once all images are loaded tell the listeners
        // Taken and cleared together every tick so ids are not announced again.
        ArrayList<Integer> completedIds;
        synchronized (ImageManager.class) {
            completedIds = new ArrayList<Integer>(requestIds);
            requestIds.clear();
        }
        for (Integer reqId : completedIds) {
            // Runs on the scheduler thread, so listener callbacks must not assume they are on a UI
            // thread.
            getInstance().notifyLoadComplete(reqId);
        }
    }

    /**
     * Static and synchronized on the class, so a synchronous load on a caller's thread waits while
     * a queued load holds the lock, and the other way round. It returns the entry or null and is
     * the only place that calls back the request's listeners.
     */
    private static synchronized ImageEntry loadImage(ImageRequest request) {

        ImageLoadListener caller = request.getCaller();
        NewImageListener internalListener = request.getNewImageListener();
        // Marked before loading, so a request whose load fails is still removed on the next drain
        // and is never retried.
        request.setHandled(true);

        ImageEntry imageEntry = null;

        if (debugMode) {
            System.out.println(request);
            if (request.isResource()) {
                System.out.println("-> getResourceImageScaled");
            } else if (request.hasCustomSize()) {
                System.out.println("-> getImageScaled");
            } else {
                System.out.println("-> getImage");
            }
        }

        // The resource flag wins over size: a resource request always goes to the classpath loader
        // even at 0x0, a disk request with width 100 and height 50 goes to getImageScaled, and one
        // with width 0 goes to getImage.
        if (request.isResource()) {
            imageEntry = ImageManager.getInstance().getResourceImageScaled(request.getPath(), request.getWidth(), request.getHeight(), request.getTint(),  request.getTintType());
        } else if (request.hasCustomSize()) {
            imageEntry = ImageManager.getInstance().getImageScaled(request.getPath(), request.isAbsolutePath(), request.getWidth(), request.getHeight(), request.getTint(), request.getTintType(), request.getCacheImage(), request.getCreateBackup());
        } else {
            imageEntry = ImageManager.getInstance().getImage(request.getPath(), request.getCacheImage());
        }


        // If image was not available check using other path
        if (imageEntry == null && request.getOtherPath() != null) {
            // Same three-way choice, repeated with the fallback path; it only runs when the first
            // path produced no entry.
            if (request.isResource()) {
                imageEntry = ImageManager.getInstance().getResourceImageScaled(request.getOtherPath(), request.getWidth(), request.getHeight(), request.getTint(), request.getTintType());
            } else if (request.hasCustomSize()) {
                imageEntry = ImageManager.getInstance().getImageScaled(request.getOtherPath(), request.isAbsolutePath(), request.getWidth(), request.getHeight(), request.getTint(), request.getTintType(), request.getCacheImage(), request.getCreateBackup());
            } else {
                imageEntry = ImageManager.getInstance().getImage(request.getOtherPath(), request.getCacheImage());
            }
        }

        if (debugMode) {
            System.out.println("Image entry: " + imageEntry);
            System.out.println("Caller: " + caller);
        }

        // Without a caller nothing is reported and the id is not recorded, so global
        // NewImageListeners are not notified for that request either.
        if (caller != null) {
            if (imageEntry != null) {
                caller.onImageLoadCompleted(imageEntry.getImage());
                if(internalListener != null) {
                    // The per-request listener hears about a success right away, before the global
                    // listeners get the same id at the end of the drain.
                    internalListener.onNewImageLoaded(request.getRequestId());
                }
            } else {
                caller.onImageLoadFailed();
            }

            boolean found = false;
            for (Integer id : requestIds) {
                // Integer compared with int unboxes, so this compares id values rather than object
                // identity.
                if (id == request.getRequestId()) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                requestIds.add(request.getRequestId());
            }
        }
        return(imageEntry);
    }

    /**
     * Creates the directory and any missing parents. On failure the previous backup path stays in
     * force and STATUS_PATH_NOT_CREATED is returned; otherwise the path is switched and STATUS_OK
     * returned.
     */
    public int setBackupPath(String backupPath) {
        File backupPathFullPath = new File(backupPath);
        if(!backupPathFullPath.exists()) {
            validBackupPath = backupPathFullPath.mkdirs();
        }else {
            validBackupPath = true;
        }

        if(!validBackupPath) {
            if (debugMode) {
                System.out.println("Failed to set backup path: " + backupPath);
            }
            return (STATUS_PATH_NOT_CREATED);
        }

        if (debugMode) {
            System.out.println("Set backup path: " + backupPath);
        }
        imageBackupPath = backupPath;

        return(STATUS_OK);
    }

    /**
     * Same rules as setBackupPath, applied to the thumbnail directory and its flag.
     */
    public int setThumbnailPath(String thumbnailPath) {
        File thumbPathFullPath = new File(thumbnailPath);
        if(!thumbPathFullPath.exists()) {
            validThumbNailPath = thumbPathFullPath.mkdirs();
        }else {
            validThumbNailPath = true;
        }

        if(!validThumbNailPath) {
            if (debugMode) {
                System.out.println("Failed to set thumbnail path: " + thumbnailPath);
            }

            return (STATUS_PATH_NOT_CREATED);
        }

        if (debugMode) {
            System.out.println("Set thumbnail path: " + thumbnailPath);
        }
        imageThumbnails = thumbnailPath;

        return(STATUS_OK);
    }

    public String getBackupPath() {
        return(imageBackupPath);
    }

    /**
     * Queues a ready-made request; a null is ignored.
     */
    public void request(ImageRequest request) {
        if(request != null) {
            imageRequests.add(request);
        }
    }

    /**
     * Loads on the calling thread and blocks while a scheduled drain is inside loadImage; the
     * request's caller, if any, is still called back. It returns null for a null request or a
     * failed load.
     */
    public BufferedImage requestSync(ImageRequest request) {
        if(request != null) {
            ImageEntry entry = loadImage(request);
            if(entry != null) {
                return(entry.getImage());
            }
        }

       return(null);
    }

    /**
     * Same as the single-argument version, but a successful entry is also kept under key so
     * getImageByKey can return it later.
     */
    public BufferedImage requestSync(ImageRequest request, String key) {

        if(request != null) {
            ImageEntry entry = loadImage(request);
            if(entry != null) {
                if(key != null && entry != null) {
                    bufferedMap.put(key, entry);
                }

                return (entry.getImage());
            }
        }

        return(null);
    }

    /**
     * Unsized request, so it is served by getImage, and cacheImage keeps its default of true, so
     * the result is added to imageList.
     */
    public void requestImage(String path, int reqId, ImageLoadListener newCaller) {
        imageRequests.add(new ImageRequest(path, reqId, newCaller));
    }

    /**
     * cacheImage decides whether getImage adds a fresh result to imageList.
     */
    public void requestImage(String path, int reqId, boolean cacheImage, ImageLoadListener newCaller) {
        ImageRequest request = new ImageRequest(path, reqId, newCaller);
        request.setCacheImage(cacheImage);
        imageRequests.add(request);
    }

    /**
     * Both sizes must be nonzero for getImageScaled to be used; otherwise the request falls back
     * to getImage and the size is ignored.
     */
    public void requestImage(String path, int imgWidth, int imgHeight, int reqId, ImageLoadListener newCaller) {
        imageRequests.add(new ImageRequest(path, imgWidth, imgHeight, reqId, newCaller));
    }

    /**
     * The internal listener is told about the request id only when the load succeeds.
     */
    public void requestImage(String path, int imgWidth, int imgHeight, int reqId, ImageLoadListener newCaller, NewImageListener internalListener) {
        ImageRequest request = new ImageRequest(path, imgWidth, imgHeight, reqId, newCaller);
        request.setNewImageListener(internalListener);
        imageRequests.add(request);
    }

    public void requestImage(String path, int imgWidth, int imgHeight, int reqId, ImageLoadListener newCaller, boolean absolutePath) {
        ImageRequest request = new ImageRequest(path, imgWidth, imgHeight, reqId, newCaller);
        request.setAbsolutePath(absolutePath);
        imageRequests.add(request);
    }

    /**
     * The tint type stays at the request default 0, so the colour is blended rather than replacing
     * the pixels' colour.
     */
    public void requestImage(String path, int imgWidth, int imgHeight, int reqId, Color tint, ImageLoadListener newCaller) {
        imageRequests.add(new ImageRequest(path, imgWidth, imgHeight, reqId, tint, newCaller));
    }

    /**
     * otherPath is tried with the same size and tint only when path yields no entry.
     */
    public void requestImage(String path, String otherPath, int imgWidth, int imgHeight, int reqId, Color tint, ImageLoadListener newCaller) {
        ImageRequest request = new ImageRequest(path, imgWidth, imgHeight, reqId, tint, newCaller);
        request.setOtherPath(otherPath);
        imageRequests.add(request);
    }

    /**
     * Loads on the calling thread; the result reaches the caller only through its listener
     * callbacks.
     */
    public void requestImageSync(String path, int reqId, ImageLoadListener newCaller) {
        ImageRequest request = new ImageRequest(path, reqId, newCaller);
        loadImage(request);
    }

    public void requestImageSync(String path, int reqId, boolean cacheImage, ImageLoadListener newCaller) {
        ImageRequest request = new ImageRequest(path, reqId, newCaller);
        request.setCacheImage(cacheImage);
        loadImage(request);
    }

    /**
     * Builds exactly the request the sized requestImage builds, so the output goes through
     * getImageScaled and the backup path.
     */
    public void requestThumbnail(String path, int imgWidth, int imgHeight, int reqId, ImageLoadListener newCaller) {
        imageRequests.add(new ImageRequest(path, imgWidth, imgHeight, reqId, newCaller));
    }

    public void requestThumbnail(String path, int imgWidth, int imgHeight, int reqId, ImageLoadListener newCaller, boolean absolutePath) {
        ImageRequest request = new ImageRequest(path, imgWidth, imgHeight, reqId, newCaller);
        request.setAbsolutePath(absolutePath);
        imageRequests.add(request);
    }

    /**
     * Width and height stay 0 and are passed unchanged to the classpath loader.
     */
    public void requestResourceImage(String path, int reqId, ImageLoadListener newCaller) {
        ImageRequest request = new ImageRequest(path, reqId, newCaller);
        request.setResource(true);
        imageRequests.add(request);
    }

    public void requestResourceImage(String path, int imgWidth, int imgHeight, int reqId, ImageLoadListener newCaller) {
        ImageRequest request = new ImageRequest(path, imgWidth, imgHeight, reqId, newCaller);
        request.setResource(true);
        imageRequests.add(request);
    }

    public void requestResourceImage(String path, int imgWidth, int imgHeight, int reqId, Color tint, ImageLoadListener newCaller) {
        ImageRequest request = new ImageRequest(path, imgWidth, imgHeight, reqId, tint, newCaller);
        request.setResource(true);
        imageRequests.add(request);
    }

    /**
     * The only resource helper that sets a tint type; it loads on the calling thread and, when
     * both key and result are non-null, stores the entry under key.
     */
    public void requestResourceImageSync(String path, int imgWidth, int imgHeight, int reqId, Color tint, int tintType, String key, ImageLoadListener newCaller) {
        ImageRequest request = new ImageRequest(path, imgWidth, imgHeight, reqId, tint, newCaller);
        request.setResource(true);
        request.setTintType(tintType);
        ImageEntry entry = loadImage(request);
        if(key != null && entry != null) {
            bufferedMap.put(key, entry);
        }
    }

    /**
     * Scans the map's entries for an equal key and returns that entry's image, or null when none
     * matches.
     */
    public BufferedImage getImageByKey(String key){

        BufferedImage image = null;
        for(HashMap.Entry<String, ImageEntry> item : bufferedMap.entrySet()){
            if(item.getKey().equals(key)){
                return(item.getValue().getImage());
            }
        }

        return(image);
    }

    /**
     * Same as request: null is ignored, anything else is queued.
     */
    public void addImageRequest(ImageRequest request) {
        if(request == null) {
            return;
        }

        imageRequests.add(request);
    }

    /**
     * The cache check matches on path alone, so any cached entry for this path is returned
     * whatever its size or tint. An SVG is rasterised once at its own size into the backup tree
     * and read back from there.
     */
    public ImageEntry getImage(String imagePath, boolean addToList) {

        ImageEntry iEntry = imageAvailable(imagePath);

        if (debugMode) {
            System.out.println("-> getImage()");
            System.out.println("Image available in cache: " + iEntry);
        }

        if (iEntry != null) {
            return (iEntry);
        }

        // May return the path with a different extension, e.g. "icons/a.svg" when "icons/a.png" is
        // missing.
        String existingImage = validateImageExists(imagePath);

        if (debugMode) {
            System.out.println("Validate image path: " + imagePath);
            System.out.println("Exists: " + existingImage);
        }

        if (existingImage == null) {
            return (null);
        }

        String calculatedImagePath = null;
        BufferedImage img = null;

        // Check if image exists with same name as svg
        if (existingImage.contains(".svg")) {
            // The PNG copy mirrors the relative path under the backup root with the last three
            // characters swapped, e.g. "icons/a.svg" gives "<backup>/icons/a.png".
            String fullImageBCPath = imageBackupPath + File.separator + imagePath;
            StringBuffer svgNameBuffer = new StringBuffer(fullImageBCPath);
            svgNameBuffer = svgNameBuffer.replace(svgNameBuffer.length() - 3, svgNameBuffer.length(), "png");
            final String possibleBCImagePath = svgNameBuffer.toString();
            // Also accepts a sibling file with another known extension at the backup location.
            String existingBCImagePath = validateImageExists(possibleBCImagePath);

            if (debugMode) {
                System.out.println("Validate bufferd image path: " + possibleBCImagePath);
                System.out.println("Buffered image path exist: " + existingBCImagePath);
            }

            if (existingBCImagePath == null) {
                // Directories come first so the transcoder can open its output file; the PNG is
                // then read back so the entry holds decoded pixels.
                buildDirectoryIfNotExist(possibleBCImagePath);
                cacheThisImage(existingImage, possibleBCImagePath);
                img = loadImage(possibleBCImagePath);
                calculatedImagePath = possibleBCImagePath;
            } else {
                // When the copy already exists, the entry's backup path stays null.
                img = loadImage(existingBCImagePath);
            }

        } else {
            // Non-SVG images are read from the path found on disk.
            img = loadImage(existingImage);
            calculatedImagePath = new String(imagePath);

        }

        if (img != null) {
            // The entry keeps size 0x0, so sized lookups in the five-argument imageAvailable only
            // match it for width and height 0.
            iEntry = new ImageEntry("", imagePath, calculatedImagePath, 1.0f, img);
            if (addToList) {
                imageList.add(iEntry);
            }
        }

        return (iEntry);
    }

    /**
     * Three steps: an exact cached match on path, size and tint; then an untinted cached copy of
     * the same size, tinted and cached as a new entry; finally a fresh classpath load, tinted when
     * asked. For example, ("a.png", 32, 32, red) loads and caches a red entry; a later blue
     * request finds neither an exact nor an untinted entry and loads from the classpath again.
     */
    public ImageEntry getResourceImageScaled(String path, int width, int height, Color tint, int tintType) {

        ImageEntry iEntry = imageAvailable(resourcesImageList, path, width, height, tint);

        if (iEntry != null) {
            return (iEntry);
        }

        // This lookup can only differ from the first one when tint is non-null, because with a
        // null tint both calls search for the same thing.
        iEntry = imageAvailable(resourcesImageList, path, width, height, null);
        if(iEntry != null) {
            BufferedImage bi = createImageWithTint(iEntry.getImage(), tint, tintType);
            if(bi != null) {
                ImageEntry newEntry = new ImageEntry("", path, iEntry.getBCPath(), 1.0f, bi, tint);
                newEntry.setSize(width, height);
                newEntry.setTintType(tintType);
                resourcesImageList.add(newEntry);
                return(newEntry);
            }
        }

        BufferedImage bufferedImage = getResourceImageScaled(path, width, height);
        if (bufferedImage != null) {
            if (tint != null) {
                bufferedImage = createImageWithTint(bufferedImage, tint, tintType);
                if (bufferedImage != null) {
                    // Resource entries have no file copy, so their backup path is empty.
                    iEntry = new ImageEntry("", path, "", 1.0f, bufferedImage, tint);
                    iEntry.setSize(width, height);
                    iEntry.setTintType(tintType);
                    resourcesImageList.add(iEntry);
                }
            } else {
                iEntry = new ImageEntry("", path, "", 1.0f, bufferedImage, tint);
                iEntry.setSize(width, height);
                resourcesImageList.add(iEntry);
            }
        }

        return iEntry;
    }

    /**
     * This method loads a .svg image and checks if a scaled .png image is present on the disk
     * in this case the .png is loaded, otherwise it creates the .png first
     * The image is loaded as ImageEntry and a static color can be added
     * @param path the full path to the .svg image
     * @param width the needed width
     * @param height the needed height
     * @param tint the jave Color for tint colors or null if no tint color needed
     * @param tintType the tint type. 0:blend, 1: static
     * @return  the ImageEntry instance containing the ImageEntry with file data
     */
    public ImageEntry getImageScaled(String path, boolean absolutePath, int width, int height, Color tint, int tintType, boolean cacheImage, boolean createBC) {

        // Lookup order matches getResourceImageScaled, but against imageList. cacheImage decides
        // whether a fresh result is stored, and createBC decides whether a scaled PNG copy is
        // written and reused.
        ImageEntry iEntry = imageAvailable(imageList, path, width, height, tint);

        if (iEntry != null) {
            return (iEntry);
        }

        iEntry = imageAvailable(imageList, path, width, height, null);
        if(iEntry != null) {
            BufferedImage bi = createImageWithTint(iEntry.getImage(), tint, tintType);
            if(bi != null) {
                ImageEntry newEntry = new ImageEntry("", path, iEntry.getBCPath(), 1.0f, bi, tint);
                newEntry.setSize(width, height);
                newEntry.setTintType(tintType);
                imageList.add(newEntry);
                return(newEntry);
            }
        }

        if (debugMode) {
            System.out.println("Image: " + path + " not available in buffer");
        }

        // The path may come back with another known extension, which is what the later SVG checks
        // test.
        String existingImage = validateImageExists(path);
        if (existingImage == null) {

            if (debugMode) {
                System.out.println("Image: " + path + " DONT exists");
            }

            return null;
        }

        if (debugMode) {
            System.out.println("Image: " + path + " exists");
        }

        // The backup path the image is saved to
        String calculatedImagePath = null;
        BufferedImage bufferedImage = null;
        String possibleBCImagePath = "";
        // Absolute paths use only the file name under "<backup>/User", so two files with the same
        // name in different folders share one copy.
        if(absolutePath) {
            File file = new File(path);
            possibleBCImagePath = imageBackupPath + File.separator + "User"+ File.separator + file.getName();
        }else {
            possibleBCImagePath = imageBackupPath + File.separator + path;
        }

        // The last four characters become "_W_H.png", e.g. "icons/a.svg" at 64x32 gives
        // "<backup>/icons/a_64_32.png", so each size has its own copy.
        StringBuffer svgNameBuffer = new StringBuffer(possibleBCImagePath);
        svgNameBuffer = svgNameBuffer.replace(svgNameBuffer.length() - 4, svgNameBuffer.length(), "_" +  width + "_" + height + ".png");
        final String svgNameInPNGFormat = svgNameBuffer.toString();

        // Create a scaled version and save it
        if (createBC) {
            // Lower-casing means "A.SVG" is also treated as SVG.
            if (existingImage.toLowerCase().contains(".svg")) {
                String existingBCImagePath = validateImageExists(svgNameBuffer.toString());
                if (existingBCImagePath == null) {
                    buildDirectoryIfNotExist(svgNameInPNGFormat);
                    // Renders the SVG at exactly width x height straight into the PNG copy.
                    cacheThisImageScaled(existingImage, width, height, svgNameInPNGFormat);
                    bufferedImage = loadImage(svgNameInPNGFormat);
                    calculatedImagePath = new String(svgNameInPNGFormat);

                } else {
                    // A reused SVG copy leaves calculatedImagePath null, while the raster branches
                    // below record it in both cases.
                    bufferedImage = loadImage(svgNameInPNGFormat);
                }

            } else {
                String existingBCImagePath = validateImageExists(svgNameInPNGFormat);
                if (existingBCImagePath == null) {
                    // Raster sources are shrunk or grown to fit width x height with their aspect
                    // ratio kept; if the source cannot be read, no file is written and the
                    // following read returns null.
                    cacheBufferedImageScaled(svgNameInPNGFormat, width, height, loadImage(existingImage), false);
                    bufferedImage = loadImage(svgNameInPNGFormat);
                    calculatedImagePath = svgNameInPNGFormat;

                } else {
                    bufferedImage = loadImage(svgNameInPNGFormat);
                    calculatedImagePath = svgNameInPNGFormat;
                }
            }
        }else {
            // Without backups an SVG is rendered in memory on every call, and a raster image is
            // read at its original size, so width and height are only recorded on the entry.
            if (existingImage.toLowerCase().contains(".svg")) {
                bufferedImage = loadSVGToImage(existingImage, width, height);
                calculatedImagePath = path;
            }else {
                bufferedImage = loadImage(existingImage);
                calculatedImagePath = path;
            }

        }


        if (bufferedImage != null) {
            // Tinted entries keep their colour so later exact lookups find them; when tinting
            // fails, iEntry stays null.
            if (tint != null) {
                bufferedImage = createImageWithTint(bufferedImage, tint, tintType);
                if (bufferedImage != null) {
                    iEntry = new ImageEntry("", path, calculatedImagePath, 1.0f, bufferedImage, tint);
                    iEntry.setSize(width, height);
                    iEntry.setTintType(tintType);
                    if (cacheImage) {
                        imageList.add(iEntry);
                    }
                }
            } else {
                iEntry = new ImageEntry("", path, calculatedImagePath, 1.0f, bufferedImage);
                iEntry.setSize(width, height);
                if (cacheImage) {
                    imageList.add(iEntry);
                }
            }
        }

        return iEntry;
    }

    /**
     * A null image gives null and a null tint returns the same object uncopied; otherwise a new
     * ARGB_PRE image of the same size is filled pixel by pixel. tintType 1 keeps each pixel's
     * alpha and takes the tint's colour; any other value averages each colour channel with the
     * tint's.
     */
    public BufferedImage createImageWithTint(BufferedImage img, Color tint, int tintType) {

        if (img == null) {
            return null;
        }

        if(tint == null) {
            return(img);
        }

        BufferedImage newImg = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);

        // Adds tint color to the image, full tint
        if (tintType == 1) {
            // The tint's own alpha is discarded; only its colour channels are used.
            int rgb = tint.getRGB();
            for (int actTabX = 0; actTabX < img.getWidth(); actTabX++) {
                for (int actTabY = 0; actTabY < img.getHeight(); actTabY++) {
                    int color = img.getRGB(actTabX, actTabY);
                    // Pixel 0x80112233 with tint 0xFFAABBCC becomes 0x80AABBCC: the source alpha
                    // 0x80 stays, and red, green and blue come from the tint.
                    newImg.setRGB(actTabX, actTabY, (color & 0xff000000) | (rgb & 0x00ffffff));
                }

            }
            // Adds tint blending
        } else {
            for (int actTabX = 0; actTabX < img.getWidth(); actTabX++) {
                for (int actTabY = 0; actTabY < img.getHeight(); actTabY++) {
                    int alpha, newRed, newGreen, newBlue;

                    Color tempColor = new Color(img.getRGB(actTabX, actTabY), true);
                    alpha = tempColor.getAlpha();
                    // Integer halves round down, e.g. red 0x11 (17) with tint 0xAA (170) gives 187
                    // / 2 = 93.
                    newRed = (tempColor.getRed() + tint.getRed()) / 2;
                    newGreen = (tempColor.getGreen() + tint.getGreen()) / 2;
                    newBlue = (tempColor.getBlue() + tint.getBlue()) / 2;
                    newImg.setRGB(actTabX, actTabY, (alpha << 24) | (newRed << 16) | (newGreen << 8) | newBlue);
                }
            }
        }

        return newImg;
    }

    public BufferedImage getImageByName(String Name) {

        BufferedImage img = null;

        return img;

    }

    /**
     * Returns null when the file cannot be opened or ImageIO has no reader for its format; the
     * exception is printed, and the stream is closed in every case.
     */
    private BufferedImage loadImage(String path){

        BufferedImage image = null;
        InputStream is = null;

        try{
            is = new FileInputStream(path);

            image = ImageIO.read(is);

        }catch(Exception ex){
            System.out.println(ex.toString());
        }finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return(image);
    }

    /**
     * The last three characters, lower-cased, pick the decoder: "png", "bmp" and "jpg" go through
     * ImageIO, "svg" through the Batik transcoder, and anything else, or a path shorter than three
     * characters, yields null.
     */
    private BufferedImage getResourceImageScaled(String path, int width, int height) {

        if(path.length() < 3){
            return(null);
        }

        BufferedImage image = null;

        String fileExt = path.substring(path.length() -3).toLowerCase();
        if(fileExt.equals("png") || fileExt.equals( "bmp") || fileExt.equals("jpg") || fileExt.equals("jpeg")){
            InputStream is = null;

            try{
                if(classLoaderResources == null){
                    log.warn("Failed to load resource: " + path + " classloader is null");
                    return(null);
                }

                is = classLoaderResources.getClassLoader().getResourceAsStream(path);
                // A missing resource returns null from here; the finally block still runs and
                // finds nothing to close.
                if(is == null){
                    return(null);
                }

                BufferedImage tempImg = ImageIO.read(is);
                if(tempImg == null){
                    return(null);
                }

                // Rescales only when both dimensions differ, e.g. a 64x64 source requested at
                // 32x64 is returned at 64x64 unchanged.
                if(width > 0 && height > 0 && width != tempImg.getWidth() && height != tempImg.getHeight()){
                    Image scaledImage = tempImg.getScaledInstance(width, height, Image.SCALE_SMOOTH);
                    // The smoothed scaled image is copied into an ARGB buffer because
                    // getScaledInstance returns an Image, not a BufferedImage.
                    image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
                    image.getGraphics().drawImage(scaledImage, 0, 0, null);
                }else{
                    image = tempImg;
                }

            }catch(IOException ex){
                ex.printStackTrace();
            }finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else if(fileExt.equals("svg")){
            InputStream is = null;
            try{
                if(classLoaderResources == null){
                    log.warn("Failed to load resource: " + path + " classloader is null");
                    return(null);
                }

                is = classLoaderResources.getClassLoader().getResourceAsStream(path);
                if(is == null){
                    return(null);
                }

                // Renders at the requested size inside the same try, so parse or transcode errors
                // are printed and give null.
                image = getScaledImageFromSVG(is, width, height);

            }catch(Exception ex){
                ex.printStackTrace();
            }finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return(image);
    }

    /**
     * Path-only match returning the first hit in insertion order, so an older entry for the same
     * path shadows later ones.
     */
    private ImageEntry imageAvailable(String path) {

        ImageEntry entry = null;

        for (ImageEntry img : imageList) {
            if (img.getPath().equals(path)) {
                entry = img;
                break;
            }
        }

        return (entry);
    }

    /**
     * A non-null tint matches entries whose colour has the same ARGB value, and a null tint
     * matches only untinted entries. The tint type is not compared, so a red blend entry also
     * satisfies a red static request.
     */
    private ImageEntry imageAvailable(ArrayList<ImageEntry> list, String path, int width, int height, Color tint) {

        ImageEntry entry = null;

        for (ImageEntry img : list) {
            if (img.getPath().equals(path) && img.getWidth() == width && img.getHeight() == height) {
                if (tint != null) {
                    if (img.getTint() != null && tint.getRGB() == img.getTint().getRGB()) {
                        entry = img;
                        break;
                    }
                } else {
                    if (img.getTint() == null) {
                        entry = img;
                        break;
                    }
                }
            }
        }

        return (entry);
    }

    /**
     * Called at the end of each drain on the scheduler thread; null listeners are skipped.
     */
    private void notifyLoadComplete(int reqId) {
        for (NewImageListener listener : listeners) {
            if (listener != null) {
                listener.onNewImageLoaded(reqId);
            }
        }
    }

    /**
     * Transcodes the whole SVG at its own size, with no width or height hints, into a PNG at
     * bcPath. Any failure is printed, and no file or a partial one may be left behind.
     */
    protected static void cacheThisImage(String svgPath, String bcPath) {

        if (debugMode) {
            System.out.println("Cache image " + svgPath + " -> " + bcPath);
        }

        PNGTranscoder t = new PNGTranscoder();
        try {
            String svg_URI_input = new File(svgPath).toURL().toString();
            TranscoderInput input_svg_image = new TranscoderInput(svg_URI_input);
            try (OutputStream png_ostream = new FileOutputStream(bcPath)) {
                TranscoderOutput output_png_image = new TranscoderOutput(png_ostream);

                t.addTranscodingHint(PNGTranscoder.KEY_PIXEL_UNIT_TO_MILLIMETER, 0.084672f);
                t.transcode(input_svg_image, output_png_image);
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * Parses the stream into an SVG DOM with "Doc" as its document URI, then uses the viewBox as
     * the area of interest when it splits on single spaces into at least four parts, else
     * 0,0,width,height. For viewBox "0 0 200 100" at 50x25, the 200x100 area is drawn into 50x25.
     * The PNG bytes stay in memory and are decoded back with ImageIO; any error gives null.
     */
    protected static BufferedImage getScaledImageFromSVG(InputStream is, int width, int height) {
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        PNGTranscoder t = new PNGTranscoder();
        BufferedImage image = null;
        try {
            String parser = XMLResourceDescriptor.getXMLParserClassName();
            SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(parser);
            Document delegatedDocument = factory.createDocument("Doc", is);

            String[] params = delegatedDocument.getDocumentElement().getAttribute("viewBox").split(" ");
            Rectangle2D rec = new Rectangle2D.Double(0, 0, width, height);
            if (params.length > 3) {
                rec.setFrame(Double.parseDouble(params[0]), Double.parseDouble(params[1]), Double.parseDouble(params[2]), Double.parseDouble(params[3]));
            }

            TranscoderInput input_svg_image = new TranscoderInput(delegatedDocument);
            TranscoderOutput output_png_image = new TranscoderOutput(ostream);

            t.addTranscodingHint(PNGTranscoder.KEY_PIXEL_UNIT_TO_MILLIMETER, 0.264583f);
            t.addTranscodingHint(PNGTranscoder.KEY_AOI, rec);
            t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, (float) width);
            t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, (float) height);

            t.transcode(input_svg_image, output_png_image);

            ostream.flush();

            image = ImageIO.read(new ByteArrayInputStream(ostream.toByteArray()));

        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        return(image);
    }

    /**
     * Writes origImage scaled into the file at the first argument's path, creating parent
     * directories first, and does nothing for a null image or a path without parent. Unless
     * forceDimensions is set, the longer side keeps its requested size and the shorter one is
     * scaled by the source ratio.
     */
    protected static void cacheBufferedImageScaled(String svgPath, int width, int height, BufferedImage origImage, boolean forceDimensions) {

        if(origImage == null) {
            return;
        }

        File file = new File(svgPath);
        File parent = file.getParentFile();

        if (parent == null) {
            return;
        }

        if (!parent.exists()) {
            parent.mkdirs();
        }

        int actWidth = width;
        int actHeight = height;

        // Keep the aspect ratio of the original image
        if(!forceDimensions) {
            // A 200x100 source at 64x64 gives scale 0.5 and a 64x32 output; 100x200 gives 32x64; a
            // square source keeps 64x64.
            double scale = 1.0;
            if(origImage.getWidth() > origImage.getHeight()) {
                scale = (double)origImage.getHeight() / origImage.getWidth();
                actHeight = (int)(height * scale);
            }else {
                scale = (double)origImage.getWidth() / origImage.getHeight();
                actWidth = (int)(width * scale);
            }
        }

        final BufferedImage outputImage = new BufferedImage(actWidth, actHeight, origImage.getType() == BufferedImage.TYPE_CUSTOM ? BufferedImage.TYPE_INT_ARGB : origImage.getType());
        final Graphics2D graphics = outputImage.createGraphics();

        // Bilinear interpolation is used when drawing the source into the new size.
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(origImage, 0, 0, actWidth, actHeight, 0, 0,
                origImage.getWidth(), origImage.getHeight(), null);
        graphics.dispose();

        try {
            ImageIO.write(outputImage, "png", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the SVG file with SVGUtils and renders it in memory at width x height with the same
     * viewBox rule as getScaledImageFromSVG; null is returned if parsing or rendering fails.
     */
    protected static BufferedImage loadSVGToImage(String svgPath, int width, int height) {

        SVGUtils svgUtils = new SVGUtils();
        SVGDocument document = svgUtils.createSVGDocumnet(new File(svgPath));

        if(document == null) {
            return(null);
        }

        PNGTranscoderIM t = new PNGTranscoderIM();

        try {
            String[] params = document.getDocumentElement().getAttribute("viewBox").split(" ");

            Rectangle2D rec2 = new Rectangle2D.Double(0, 0, width, height);
            if (params.length > 3) {
                rec2.setFrame(Double.parseDouble(params[0]), Double.parseDouble(params[1]), Double.parseDouble(params[2]), Double.parseDouble(params[3]));
            }
            TranscoderInput input_svg_image2 = new TranscoderInput(document);
            t.addTranscodingHint(PNGTranscoder.KEY_PIXEL_UNIT_TO_MILLIMETER, 0.264583f);
            t.addTranscodingHint(PNGTranscoder.KEY_AOI, rec2);
            t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, (float) width);
            t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, (float) height);

            // A null output is accepted because PNGTranscoderIM overrides writeImage and never
            // touches the TranscoderOutput.
            t.transcode(input_svg_image2, null);

            return(t.getBufferedImage());

        } catch (Exception ex) {
            System.out.println(ex.toString());
        }

        return(null);
    }

    // Keeps the rendered image in memory instead of writing it out
    private static class PNGTranscoderIM extends PNGTranscoder{

        /**
         * Overwritten by each transcode, so one instance holds only the latest render.
         */
        private BufferedImage image = null;

        /**
         * Every render gets a plain ARGB buffer of the size the transcoder asks for.
         */
        public BufferedImage createImage(int i, int i1) {
            return new BufferedImage(i, i1, BufferedImage.TYPE_INT_ARGB);
        }

        /**
         * Keeps the rendered image instead of encoding it as PNG.
         */
        public void writeImage(BufferedImage bufferedImage, TranscoderOutput transcoderOutput) throws TranscoderException {
            image = bufferedImage;
        }

        public BufferedImage getBufferedImage() {
            return(image);
        }
    }

    /**
     * Renders the SVG at the first argument's path at width x height into a PNG at bcPath; a
     * document that cannot be parsed leaves no file.
     */
    protected static void cacheThisImageScaled(String svgPath, int width, int height, String bcPath) {
        SVGUtils svgUtils = new SVGUtils();
        SVGDocument document = svgUtils.createSVGDocumnet(new File(svgPath));

        if(document == null) {
            return;
        }

        PNGTranscoder t = new PNGTranscoder();

        try {
            // Commas are removed before splitting, so "0, 0, 200, 100" also parses here; the two
            // in-memory renderers do not strip them.
            String[] params = document.getDocumentElement().getAttribute("viewBox").replace(",", "").split(" ");

            Rectangle2D rec2 = new Rectangle2D.Double(0, 0, width, height);
            if (params.length > 3) {
                rec2.setFrame(Double.parseDouble(params[0]), Double.parseDouble(params[1]), Double.parseDouble(params[2]), Double.parseDouble(params[3]));
            }
            TranscoderInput input_svg_image2 = new TranscoderInput(document);
            try (OutputStream png_ostream = new FileOutputStream(bcPath)) {
                TranscoderOutput output_png_image2 = new TranscoderOutput(png_ostream);
                t.addTranscodingHint(PNGTranscoder.KEY_PIXEL_UNIT_TO_MILLIMETER, 0.264583f);
                t.addTranscodingHint(PNGTranscoder.KEY_AOI, rec2);
                t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, (float) width);
                t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, (float) height);
                t.transcode(input_svg_image2, output_png_image2);
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    /**
     * Returns the first existing variant of path, or null. Paths under five characters are
     * rejected, so "a.png" is accepted and "a.pn" is not. A missing "icons/a.png" then tries
     * a.png, a.bmp, a.gif, a.jpg and a.svg in order.
     */
    private String validateImageExists(String path) {

        if (path.length() < 5) {
            return (null);
        }

        StringBuffer nameBuffer = new StringBuffer(path);
        boolean exists = validateFileExists(path);
        int index = -1;

        // Try the other known file extensions until one exists
        while (!exists) {
            // Gives up once all five extensions have been tried.
            if (index + 1 >= validTypes.length) {
                nameBuffer = null;
                return (null);
            }

            index++;
            // Replacing exactly three characters works because every entry in validTypes has three
            // letters.
            nameBuffer = nameBuffer.replace(nameBuffer.length() - 3, nameBuffer.length(), validTypes[index]);
            exists = validateFileExists(nameBuffer.toString());
        }

        return nameBuffer.toString();
    }

    /**
     * File.exists is also true for directories, so a directory with a matching name counts as
     * found.
     */
    private boolean validateFileExists(String path) {

        boolean exists = false;
        if (new File(path).exists()) {
            exists = true;
        }
        return (exists);
    }

    public void addNewImageListener(NewImageListener listener) {

        if (listener == null) {
            return;
        }

        // contains uses equals, so the same listener is never registered twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeNewImageListener(NewImageListener listener) {

        if (listener == null) {
            return;
        }

        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Returns how many pixels have a nonzero alpha, e.g. a 10x10 image with an opaque 4x5 block
     * and the rest fully transparent gives 20, or null when the image cannot be found or read. An
     * SVG is rendered at width x height and its PNG copy reused; a raster image is read at its
     * original size.
     */
    public Integer  getNumberOfColoredPixels(String highlightPath, int width, int height) {

        String existingImage = validateImageExists(highlightPath);
        if (existingImage == null) {
            return null;
        }

        String calculatedImagePath = null;
        BufferedImage bufferedImage = null;

        if (existingImage.contains(".svg")) {
            String fullImageBCPath = imageBackupPath + File.separator + highlightPath;
            StringBuffer svgNameBuffer = new StringBuffer(fullImageBCPath);
            // Same naming rule as getImageScaled, e.g. "hl/a.svg" at 64x32 gives
            // "<backup>/hl/a_64_32.png".
            svgNameBuffer = svgNameBuffer.replace(svgNameBuffer.length() - 4, svgNameBuffer.length(), "_" +  width + "_" + height + ".png");
            final String possibleBCImagePath = svgNameBuffer.toString();
            String existingBCImagePath = validateImageExists(possibleBCImagePath);

            if (existingBCImagePath == null) {
                // Cutting at the last separator yields the copy's directory, e.g.
                // "<backup>/hl/a.svg" gives "<backup>/hl/", which is created before the transcoder
                // opens its output.
                File parent = new File(fullImageBCPath.substring(0, fullImageBCPath.lastIndexOf(File.separator)+1));
                if(!parent.exists()) {
                    parent.mkdirs();
                }

                cacheThisImageScaled(existingImage, width, height, possibleBCImagePath);

                bufferedImage = loadImage(possibleBCImagePath);
                calculatedImagePath = new String(possibleBCImagePath);

            } else {
                bufferedImage = loadImage(possibleBCImagePath);
                calculatedImagePath = new String(possibleBCImagePath);
            }

        } else {
            bufferedImage = loadImage(existingImage);
            calculatedImagePath = new String(highlightPath);
        }

        if(bufferedImage == null) {
            return(null);
        }

        int coloredPixels = 0;
        int nonColoredPixels = 0;
        for (int w = 0; w < bufferedImage.getWidth(); w++) {
            for (int h = 0; h < bufferedImage.getHeight(); h++) {
                final int rgb = bufferedImage.getRGB(w, h);
                // The unsigned shift yields alpha in 0..255; a signed shift would make alpha of
                // 128 or more negative and fail the test below.
                final int alpha = rgb >>> 24;
                // Any nonzero alpha counts, so a nearly invisible pixel with alpha 1 is counted as
                // coloured.
                if (alpha > 0) {
                    coloredPixels++;
                } else {
                    nonColoredPixels++;
                }
            }
        }

        return(coloredPixels);
    }

    /**
     * A cached image with the fields imageAvailable matches on: path, width, height and tint.
     * Width and height stay 0 until setSize is called, and every entry built in this class has
     * scale factor 1.0.
     */
    private class ImageEntry {

        private String name = "";
        private String path = "";
        /**
         * The file the pixels came from or were written to; empty for classpath entries and null
         * when a reused copy was not recorded.
         */
        private String bcPath = "";
        private int width = 0;
        private int height = 0;
        private float scaleFactor = 1.0f;
        private BufferedImage image = null;
        private Color tint  = null;
        private int tintType = 0;
        private int cacheID = 0;

        public ImageEntry() {
        }

        public ImageEntry(String Name, String Path, String BCPath, float scaleFactor, BufferedImage image) {
            this.name = Name;
            this.path = Path;
            this.bcPath = BCPath;
            this.scaleFactor = scaleFactor;
            this.image = image;
        }

        public ImageEntry(String Name, String Path, String BCPath, float scaleFactor, BufferedImage image, Color tint) {
            this.name = Name;
            this.path = Path;
            this.bcPath = BCPath;
            this.scaleFactor = scaleFactor;
            this.image = image;
            this.tint = tint;
        }

        public void setTint(Color tint) {
            this.tint = tint;
        }

        public Color getTint() {
            return(tint);
        }

        public int getTintType() {
            return(tintType);
        }

        public void setTintType(int tintType) {
            this.tintType = tintType;
        }

        public String getName() {
            return (this.name);
        }

        public String getPath() {
            return (this.path);
        }

        public String getBCPath() {
            return (this.bcPath);
        }

        private float getScaleFactor() {
            return (this.scaleFactor);
        }

        private BufferedImage getImage() {
            return (this.image);
        }

        public void setSize(int w, int h) {
            this.width = w;
            this.height = h;
        }

        public int getWidth() {
            return (width);
        }

        public int getHeight() {
            return (height);
        }

        public void setCacheID(int id) {
            cacheID = id;
        }

        public int getCacheID() {
            return(cacheID);
        }

        public String toString() {
            return("Path: " + path + ", Name: " + name + ", Size["+width+","+height+"]");
        }
    }
}
