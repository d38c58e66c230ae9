/*
 * Keeps a set of file references, each mapped to its file bytes once read, and saves or restores
 * that set as a FileReferenceHandlerXDO. References arrive through addReference or fromXDO, and
 * getData fills the cache lazily on first request. Identifier strings and XDO children are turned
 * back into references by the built-in file and zip types first, then by registered builders in
 * the order they were added.
 */
package com.veldabex.utils.filereference;

import com.onemileup.common.XdoIO;
import com.onemileup.common.xdo.BaseXDO;
import com.veldabex.xdo.FileReferenceHandlerXDO;
import com.veldabex.xdo.FileReferenceXDO;
import com.veldabex.xdo.ZipReferenceXDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps file references and caches the data read from them.
 */
public class FileReferenceHandler implements XdoIO {

    /**
     * A null value means the data has not been read yet or the last read failed.
     */
    protected HashMap<AbstractFileReference, byte[]> refMap = new HashMap<>();
    private String name = "File Handler";
    private List<FileReferenceBuilder> extraBuilderList=null;
    public FileReferenceHandler() {}

    /**
     * Adding a reference already present resets its value to null, so the next getData reads the
     * file again.
     */
    public void addReference(AbstractFileReference ref) {
        if (ref != null)
            refMap.put(ref, null);
    }

    public void removeReference(AbstractFileReference ref){
        refMap.remove(ref);
    }

    /**
     * The list is created only when the first builder arrives; buildRef and addRefWithIdentifier
     * treat null as no builders.
     */
    public void addExtraBuilder(FileReferenceBuilder builder){
        if (builder==null)
            return;
        if (extraBuilderList==null) {
            extraBuilderList = new ArrayList<>();
        }
        extraBuilderList.add(builder);
    }

    /**
     * Returns a copy, so callers may change it without touching the map.
     */
    public List<AbstractFileReference> getRefList(){
        return new ArrayList<>(refMap.keySet());
    }

    public AbstractFileReference referenceExist(AbstractFileReference ref){
        for (AbstractFileReference _ref:refMap.keySet()){
            if (_ref.equals(ref))
                return _ref;
        }
        return null;
    }

    public byte[] getData(AbstractFileReference ref) {
        if (ref == null)
            return null;
        // A failed read is not stored, so each later call tries the file again.
        byte[] content = refMap.get(ref);
        if (content == null) {
            content = ref.readData();
            if (content != null){
                refMap.put(ref, content);
            }
        }
        return content;
    }

    public void setName(String name) {
        if (name != null)
            this.name = name;
    }

    public String getName() {
        return name;
    }

    protected AbstractFileReference buildRef(Object obj) {
        AbstractFileReference retVal = null;
        // Built-in types are tried before extra builders, and the first builder whose class
        // matches wins; the empty paths given here are overwritten by fromXDO below.
        if (obj instanceof ZipReferenceXDO) {
            retVal = new ZipReference("", "");
        } else if (obj instanceof FileReferenceXDO) {
            retVal = new FileReference("");
        }else if (extraBuilderList!=null){
            for (FileReferenceBuilder builder:extraBuilderList){
                if (builder.buildsClass().isInstance(obj)){
                    retVal=builder.buildReference("");
                    break;
                }
            }
        }
        if (retVal!=null)
            retVal.fromXDO((BaseXDO)obj);
        return retVal;
    }

    public AbstractFileReference getRefWithIdentifier(String identifier){
        if (identifier==null)
            return null;
        for (AbstractFileReference ref: refMap.keySet()){
            if (ref.getIdentifier().equals(identifier)){
                return ref;
            }
        }
        return null;
    }

    public AbstractFileReference addRefWithIdentifier(String identifier){
        if (identifier == null)
            return null;
        AbstractFileReference retVal = null;
        // For example "2@/data/a.zip@img/x.png" splits into three parts and yields
        // ZipReference("/data/a.zip", "img/x.png"), while "1" alone has no path part and returns
        // null; extra builders receive the whole identifier, and the result is not put into
        // refMap.
        String[] sa = identifier.split("@");
        if (sa[0].equals(FileReference.identifier)) {
            if (sa.length>1) {
                retVal = new FileReference(sa[1]);
            }
        }else if (sa[0].equals(ZipReference.identifier)){
            if (sa.length>2){
                retVal = new ZipReference(sa[1], sa[2]);
            }
        }else if (extraBuilderList!=null){
            for (FileReferenceBuilder builder:extraBuilderList){
                if (sa[0].equals(builder.identifierType())){
                    retVal=builder.buildReference(identifier);
                    break;
                }
            }
        }
        return retVal;
    }

    @Override
    public void fromXDO(BaseXDO xdo) {
        // Children that no type recognises are skipped, and references already in the map are
        // kept.
        if (xdo instanceof FileReferenceHandlerXDO) {
            FileReferenceHandlerXDO fhxdo = (FileReferenceHandlerXDO) xdo;
            name = fhxdo.getName();
            Iterator it = fhxdo.getChildren();
            while (it.hasNext()) {
                AbstractFileReference ref = buildRef(it.next());
                if (ref!=null) {
                    refMap.put(ref, null);
                }
            }
        }
    }

    @Override
    public BaseXDO toXDO() {
        FileReferenceHandlerXDO fhxdo = new FileReferenceHandlerXDO();
        fhxdo.setName(name);
        // Child order follows HashMap iteration and is not fixed.
        for (AbstractFileReference ref : refMap.keySet()) {
            fhxdo.add(ref.toXDO());
        }
        return fhxdo;
    }
}
