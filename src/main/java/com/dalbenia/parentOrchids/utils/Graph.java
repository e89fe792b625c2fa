/*
 * Builds achartengine views for attendance: a two-slice pie of present and absent days, and a
 * horizontally oriented bar chart with one percentage per entry. The pie path keeps no state.
 * getBarGraph stores the given list in resultList before the dataset and renderer builders read
 * it, so those builders and getMaxPWP depend on getBarGraph having run first.
 */
package com.dalbenia.parentOrchids.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.dalbenia.parentOrchids.model.AttendanceModelClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Graphical view Builder class.
 */
public class Graph {

    public static final int GRAPH_BAR = 1;
    public static final int GRAPH_LINE = 2;
    public static final int GRAPH_PIE = 3;

    /**
     * Parsed once when the class loads; it colours the single bar series.
     */
    private static final int COLOR = Color.parseColor("#17b9ce");
    Context context;
    /**
     * Holds the caller's list itself, not a copy, so when getMaxPWP sorts it the caller's list is
     * reordered too.
     */
    ArrayList<AttendanceModelClass> resultList;
    private static final String TAG = Graph.class.getName();

    public Graph(Context context) {
        this.context = context;
    }

    /**
     * Returns pie graphical view object of present and absent days.
     * @param workingDays unused
     * @param noOfWorkingDays present days
     * @param absentSt absent days
     * @param showPercent whether slice labels are shown
     * @return the pie chart view
     */
    public GraphicalView getPieGraph(double workingDays, double noOfWorkingDays, double absentSt, boolean showPercent) {
        // The dataset and the renderer must list slices in the same order, because the renderer's
        // colours are matched to series entries by position.
        GraphicalView gv = ChartFactory.getPieChartView(context, getPieDataSet(noOfWorkingDays, absentSt), getPieRenderer(showPercent));
        return gv;
    }

    private DefaultRenderer getPieRenderer(boolean displayValues) {
        DefaultRenderer renderer = new DefaultRenderer();
        // Green pairs with the first slice (present) and red with the second (absent), following
        // the add order in getPieDataSet.
        int[] colors = new int[] { Color.GREEN, Color.RED};
        for(int color : colors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        renderer.setShowLabels(displayValues);
         // Slice values are not drawn separately; the counts appear only inside the label text, so
         // turning labels off hides them entirely.
         renderer.setDisplayValues(false);
        renderer.setLabelsTextSize(18);
        renderer.setLabelsColor(Color.BLACK);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.setInScroll(false);
        renderer.setShowLegend(false);
        renderer.setClickEnabled(true);
        return renderer;
    }

    private CategorySeries getPieDataSet(double noOfWorkingDays, double absentSt) {
        CategorySeries series = new CategorySeries("Chart");
        // The cast truncates, so 12.7 present days shows as 12 and weighs as 12 in both the label
        // and the slice size.
        int no = (int) noOfWorkingDays;
        int abs = (int) absentSt;
        String[] titles = {"Present("+no+")", "Absent("+abs+")"};
        series.add(titles[0], no);
        series.add(titles[1],abs);
        return series;
    }




    private XYMultipleSeriesDataset getMultiBarDataSet() {
        XYMultipleSeriesDataset multiSeries = new XYMultipleSeriesDataset();

        final CategorySeries pwpPercentageSeries = new CategorySeries("%");

        for (int i = 0; i< resultList.size(); i++){
            AttendanceModelClass obj = resultList.get(i);

            // The present share of twp is scaled to a percentage. List order decides bar order,
            // with the first entry as the first bar.
            double pWorking = (obj.getPwp()/obj.getTwp() * 100.00);
            // Multiplying by 100 and dividing back leaves the magnitude as it was, so this step
            // only strips a minus sign and does no rounding.
            pWorking = Math.abs(pWorking * 100) / 100;
            pwpPercentageSeries.add(pWorking);
        }

        multiSeries.addSeries(pwpPercentageSeries.toXYSeries());

        return multiSeries;
    }

    private XYMultipleSeriesRenderer getMultiBarRenderer() {
        XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
        multiRenderer.setAxisTitleTextSize(20);
        multiRenderer.setChartTitleTextSize(20);
        multiRenderer.setLabelsTextSize(15);
        multiRenderer.setShowGridX(true);
        multiRenderer.setGridColor(Color.BLACK);
        // Zero numeric x labels are drawn, so only the month text labels added below appear under
        // the bars.
        multiRenderer.setXLabels(0);
        multiRenderer.setXLabelsColor(Color.BLACK);
        multiRenderer.setYLabelsColor(0, Color.BLACK);
        multiRenderer.setXLabelsAlign(Paint.Align.CENTER);
        multiRenderer.setXLabelsAngle(45);
        multiRenderer.setYLabelsAlign(Paint.Align.LEFT);
        final SimpleSeriesRenderer firstSeries = new SimpleSeriesRenderer();
        firstSeries.setDisplayChartValues(true);
        firstSeries.setChartValuesTextSize(20);
        firstSeries.setChartValuesTextAlign(Paint.Align.RIGHT);
        firstSeries.setColor(COLOR);
        multiRenderer.addSeriesRenderer(firstSeries);

        multiRenderer.setMarginsColor(Color.WHITE);
        multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        multiRenderer.setChartTitle("");
        multiRenderer.setShowLegend(false);

        final double xMin = (double) 0;
        final double xMax = (double) resultList.size() + 1;
        final double yMin = (double) 0;
        // The y range is fixed at 0 to 120 whatever the data, which leaves headroom above a full
        // 100 percent bar.
        final double yMax = (double) 120;
        // Zoom may reach 10 units past either end of the data: with 8 entries xMax is 9, so the x
        // limits run from -10 to 19.
        multiRenderer.setZoomLimits(new double[]{xMin - 10, xMax + 10, yMin, yMax});
        multiRenderer.setZoomEnabled(true);
        multiRenderer.setExternalZoomEnabled(true);

        multiRenderer.setBarSpacing(50);
        multiRenderer.setBarWidth(50);// for larger bars
        multiRenderer.setXTitle("");
        multiRenderer.setYTitle("");


        multiRenderer.setXAxisMin(xMin);
        // At most five x units are visible at first. With 8 entries the view opens on 0 to 5 and
        // the rest needs horizontal panning; with 3 entries it opens on 0 to 4, leaving one unit
        // of margin on each side.
        if (resultList.size()>5) {
            multiRenderer.setXAxisMax((double) 5);
        } else{
            multiRenderer.setXAxisMax((double) resultList.size() + 1);
        }

        multiRenderer.setYAxisMin(yMin);
        multiRenderer.setYAxisMax(yMax);
        multiRenderer.setAxesColor(Color.BLACK);
        multiRenderer.setLabelsColor(Color.BLUE); // color of the labels in x,y axis
        // Panning is horizontal only, matching the fixed y range.
        multiRenderer.setPanEnabled(true, false);
        for (int i=0; i<resultList.size(); i++){
            // Labels go at x = 1 to n in list order, one per entry, so they line up with the bars
            // of the series built from the same list.
            multiRenderer.addXTextLabel(i+1, resultList.get(i).getMonthYear());
        }

        return multiRenderer;
    }

    double getMaxPWP() {

        // Sorts ascending by pwp in place, so the last element holds the largest value. An empty
        // list fails at get(-1) with an index exception.
        Collections.sort(resultList, new Comparator<AttendanceModelClass>() {
            @Override
            public int compare(AttendanceModelClass lhs, AttendanceModelClass rhs) {
                return Double.compare(lhs.getPwp(), rhs.getPwp());
            }
        });

        return resultList.get(resultList.size()-1).getPwp();
    }

    /**
     * Returns bar graphical view object of monthly attendance percentages.
     * @param result monthly attendance entries
     * @return the bar chart view
     */
    public GraphicalView getBarGraph(ArrayList<AttendanceModelClass> result) {
        // This must be stored before the builders run, since both of them read resultList.
        resultList = result;
        GraphicalView gv = ChartFactory.getBarChartView(context, getMultiBarDataSet(), getMultiBarRenderer(), BarChart.Type.DEFAULT);
        return gv;
    }

}
