package org.elbero.pittlabprinter;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

/**
 * Lets a component, and the components inside it, take files dragged
 * from the desktop, and hands the dropped files to a listener.
 */
public class FileDrop {

    /**
     * Listens for files dropped on the component.
     */
    public interface Listener {

        /**
         * Called when files have been dropped
         * @param files The dropped files
         */
        public void filesDropped(File[] files);
    }

    /**
     * Makes the component and the components inside it drop targets for files
     * @param component Component that takes the files
     * @param listener Listener that gets the dropped files
     */
    public FileDrop(Component component, final Listener listener) {

        DropTargetListener dropHandler = new DropTargetAdapter() {

            @Override
            public void dragEnter(DropTargetDragEvent evt) {
                if (evt.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
                    evt.acceptDrag(DnDConstants.ACTION_COPY);
                else
                    evt.rejectDrag();
            }

            @Override
            public void drop(DropTargetDropEvent evt) {
                if (!evt.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                    evt.rejectDrop();
                    return;
                }

                evt.acceptDrop(DnDConstants.ACTION_COPY);
                try {
                    List<?> files = (List<?>) evt.getTransferable()
                            .getTransferData(DataFlavor.javaFileListFlavor);
                    listener.filesDropped(files.toArray(new File[files.size()]));
                    evt.dropComplete(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    evt.dropComplete(false);
                }
            }
        };

        makeDropTarget(component, dropHandler);
    }

    /**
     * Sets the drop handler on the component and, recursively, its children
     */
    private static void makeDropTarget(Component component,
            DropTargetListener dropHandler) {

        new DropTarget(component, dropHandler);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents())
                makeDropTarget(child, dropHandler);
        }
    }
}
