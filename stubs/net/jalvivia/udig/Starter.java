// Stand-in for the host application's start: does the host's part to load and run the plug-in,
// and no more. It reads plugin.xml and META-INF/MANIFEST.MF, creates the classes they name, shows
// the preference page, renders a WFS layer made from the command line into a PNG, and shows the
// style page for that layer.
package net.jalvivia.udig;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Manifest;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import com.vividsolutions.jts.geom.Envelope;

import net.jalvivia.udig.catalog.IGeoResource;
import net.jalvivia.udig.catalog.IGeoResourceInfo;
import net.jalvivia.udig.catalog.IService;
import net.jalvivia.udig.project.StyleContent;
import net.jalvivia.udig.project.internal.Layer;
import net.jalvivia.udig.project.render.IMapDisplay;
import net.jalvivia.udig.project.render.IRenderContext;
import net.jalvivia.udig.project.render.IRenderMetricsFactory;
import net.jalvivia.udig.project.render.IRenderer;
import net.jalvivia.udig.project.render.IViewportModel;
import net.jalvivia.udig.project.render.RenderException;
import net.jalvivia.udig.style.IStyleConfigurator;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.geotools.data.wfs.WFS1_0GML3DataStore;
import org.geotools.feature.FeatureType;
import org.geotools.referencing.CRS;
import org.opengis.referencing.crs.CoordinateReferenceSystem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Starter {

    /**
     * Arguments: WFS service URL, qualified type name, namespace URI, CRS code, bounds
     * minx,miny,maxx,maxy, map size WxH, output PNG path.
     */
    public static void main(String[] args) throws Exception {
        URL pluginXml = Starter.class.getClassLoader().getResource("plugin.xml");
        // Only the activator's constructor runs here; an OSGi framework would also call
        // start(BundleContext), which this stub never does.
        try (InputStream in = new URL(pluginXml, "META-INF/MANIFEST.MF").openStream()) {
            Class.forName(new Manifest(in).getMainAttributes().getValue("Bundle-Activator"))
                    .getDeclaredConstructor().newInstance();
        }
        Map<String, Object> extensions = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(pluginXml.openStream()).getElementsByTagName("extension");
        for (int i = 0; i < elements.getLength(); i++) {
            Element extension = (Element) elements.item(i);
            Element contribution = (Element) extension.getElementsByTagName("*").item(0);
            String point = extension.getAttribute("point");
            // One instance per extension point, made eagerly from the first child element only.
            // The Eclipse registry instead keeps every contribution and creates classes when they
            // are asked for; here a second extension to the same point replaces the first.
            extensions.put(point, Class.forName(contribution.getAttribute("class")).getDeclaredConstructor().newInstance());
            names.put(point, contribution.getAttribute("name"));
        }
        ((AbstractPreferenceInitializer) extensions.get("org.eclipse.core.runtime.preferences"))
                .initializeDefaultPreferences();

        Display display = new Display();
        // The workbench passes itself to init; this stub passes null.
        PreferencePage page = (PreferencePage) extensions.get("org.eclipse.ui.preferencePages");
        ((IWorkbenchPreferencePage) page).init(null);
        page.setTitle(names.get("org.eclipse.ui.preferencePages"));
        PreferenceManager manager = new PreferenceManager();
        manager.addToRoot(new PreferenceNode("fps", page));
        new PreferenceDialog(null, manager).open();

        CoordinateReferenceSystem crs = CRS.decode(args[3]);
        WFS1_0GML3DataStore store = new WFS1_0GML3DataStore(new FeatureType(args[1], new URI(args[2]), crs));
        Layer layer = new Layer(new IGeoResource(new IGeoResourceInfo(args[1], crs), store, new IService(new URL(args[0]))));
        String[] b = args[4].split(",");
        Envelope bounds = new Envelope(Double.parseDouble(b[0]), Double.parseDouble(b[2]),
                Double.parseDouble(b[1]), Double.parseDouble(b[3]));
        String[] size = args[5].split("x");
        IRenderContext context = new IRenderContext(layer,
                new IMapDisplay(Integer.parseInt(size[0]), Integer.parseInt(size[1])), new IViewportModel(bounds));
        IRenderMetricsFactory factory = (IRenderMetricsFactory) extensions.get("net.jalvivia.udig.project.renderer");
        if (factory.canRender(context)) {
            IRenderer renderer = factory.createMetrics(context).createRenderer();
            try {
                renderer.render(bounds, new NullProgressMonitor());
                ImageIO.write(renderer.getContext().getImage(), "png", new File(args[6]));
                System.out.println("Wrote " + args[6]);
            } catch (RenderException e) {
                System.out.println(e.getMessage());
            }
        }

        StyleContent style = (StyleContent) extensions.get("net.jalvivia.udig.project.style");
        layer.getStyleBlackboard().put(style.getId(), style.createDefaultStyle(layer.getGeoResource(), null, null));
        IStyleConfigurator configurator = (IStyleConfigurator) extensions.get("net.jalvivia.udig.style.styleConfigurator");
        if (configurator.canStyle(layer)) {
            configurator.focus(layer);
            Shell shell = new Shell(display);
            shell.setText("Style: " + args[1]);
            configurator.createControl(shell);
            shell.pack();
            shell.open();
            while (!shell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        }
        System.out.println(style.getId() + ": " + layer.getStyleBlackboard().get(style.getId()));
        display.dispose();
    }

}
