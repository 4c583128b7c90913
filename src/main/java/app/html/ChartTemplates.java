/*
 * Holds eleven standalone HTML pages as string constants, each drawing one chart with the ECharts
 * library inside a web view, plus getters for six of them. Each page loads echarts.min.js by a
 * relative path, so it must be loaded with a base URL under which that file resolves. Five pages
 * read their data from the query string as their script runs. The other six define a global
 * function that the host calls with data after loading. The two cost-progress pages pass bar
 * clicks to window.Android.onProjectClicked when that object exists.
 */
package app.html;

/**
 * The bar and line pages read the query parameters categories and group1 to group4 as
 * comma-separated lists. Category entries that are blank after trimming are dropped. Group entries
 * go through Number and NaN results are dropped, so "5,x,7" becomes [5, 7] and moves 7 onto the
 * second category, while "1,,2" becomes [1, 0, 2] because Number('') is 0. An empty category list
 * shows a single '无数据' category, and an empty series is drawn as [0]. Font sizes are fractions of
 * window.innerWidth read once at load, so at 400 px wide the base size is 16 px and axis labels
 * are 12.8 px.
 */
public final class ChartTemplates {

    /**
     * Created during class initialization, before the page strings below are assigned; the getters
     * read those static fields only when called, by which time initialization has assigned them.
     * The page fields are public, static and not final, so code that reassigns one changes what
     * its getter returns. Pages without a getter, such as flaggedPieChartHtml, are read straight
     * from their fields. That page expects a data parameter holding URL-encoded JSON of name/value
     * items, which decodeURIComponent decodes once more, and a flag parameter: 1, 3 and 5 give the
     * unit '个', and 2, 4 and 6 give '亿'.
     */
    public static final ChartTemplates INSTANCE = new ChartTemplates();

    /**
     * 饼形图
     */
    public static String pieChartHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Pie Chart</title>\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 确保 echarts.min.js 在 assets/ 目录 -->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            justify-content: center;\n" +
            "            align-items: center;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "        .chart-container {\n" +
            "            position: relative;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "        }\n" +
            "\n" +
            "       \n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            overflow: hidden;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div class=\"chart-container\">\n" +
            "    \n" +
            "    <div id=\"main\"></div>\n" +
            "</div>\n" +
            "\n" +
            "<script type=\"text/javascript\">\n" +
            "    // 初始化 ECharts 实例（仅一次）\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "\n" +
            "    // 全局函数：供 Android 注入数据并渲染图表\n" +
            "    window.renderPieChart = function(data_positive) {\n" +
            "        if (!Array.isArray(data_positive) || data_positive.length === 0) {\n" +
            "            console.warn('No valid data provided to render pie chart');\n" +
            "            return;\n" +
            "        }\n" +
            "\n" +
            "        // 计算总和\n" +
            "        var total = data_positive.reduce(function(sum, item) {\n" +
            "            return sum + (item.value || 0);\n" +
            "        }, 0);\n" +
            "\n" +
            "        // 定义颜色\n" +
            "        var colors = ['#FAC858', '#93BEFF', '#1952D3'];\n" +
            "\n" +
            "        // 处理原始数据 + 分配颜色\n" +
            "        var positiveData = data_positive.map(function(item, index) {\n" +
            "            return {\n" +
            "                name: item.name,\n" +
            "                value: item.value,\n" +
            "                originalValue: item.value,\n" +
            "                itemStyle: {\n" +
            "                    color: colors[index % colors.length]\n" +
            "                }\n" +
            "            };\n" +
            "        });\n" +
            "\n" +
            "        // 调整小占比扇形（<10%）的显示值（避免太小看不见）\n" +
            "        var displayData = positiveData.map(function(item) {\n" +
            "            var ratio = item.value / total;\n" +
            "            var adjustedValue = item.value;\n" +
            "            if (total > 0 && ratio < 0.1) {\n" +
            "                adjustedValue = total * 0.15; // 或其他策略，如固定最小值\n" +
            "            }\n" +
            "            return {\n" +
            "                name: item.name,\n" +
            "                value: adjustedValue,\n" +
            "                originalValue: item.originalValue,\n" +
            "                itemStyle: item.itemStyle\n" +
            "            };\n" +
            "        });\n" +
            "\n" +
            "        // 动态计算字体大小\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        const fontSizeLegend = screenWidth * 0.052;\n" +
            "        const fontSizeInner = screenWidth * 0.08;\n" +
            "        const legendWidth = screenWidth * 0.04;\n" +
            "\n" +
            "       \n" +
            "\n" +
            "        // 配置项\n" +
            "        var option = {\n" +
            "            tooltip: { show: false },\n" +
            "            legend: {\n" +
            "                show: false,\n" +
            "                orient: 'vertical',\n" +
            "                formatter: function(name) {\n" +
            "                    var dataItem = positiveData.find(item => item.name === name);\n" +
            "                    return dataItem ? (name + ': ' + dataItem.value) : name;\n" +
            "                },\n" +
            "                top: '40%',\n" +
            "                right: \"10%\",\n" +
            "                itemWidth: legendWidth,\n" +
            "                itemHeight: legendWidth,\n" +
            "                itemGap: legendWidth,\n" +
            "                textStyle: {\n" +
            "                    fontSize: fontSizeLegend,\n" +
            "                    color: '#333',\n" +
            "                    fontWeight: 600\n" +
            "                }\n" +
            "            },\n" +
            "            // 注意：grid 对饼图无效，可删除或保留无影响\n" +
            "            series: [{\n" +
            "                name: '数据分布',\n" +
            "                type: 'pie',\n" +
            "                center: ['50%', '50%'],\n" +
            "                avoidLabelOverlap: false,\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    formatter: function(params) {\n" +
            "                        var originalItem = positiveData.find(item => item.name === params.name);\n" +
            "                        if (!originalItem || total <= 0) return '';\n" +
            "                        var realRatio = originalItem.value / total;\n" +
            "                        return Math.round(realRatio * 1000) / 10 + '%';\n" +
            "                    },\n" +
            "                    fontSize: fontSizeInner,\n" +
            "                    color: '#000',\n" +
            "                    overflow: 'break',\n" +
            "                    minAngle: 1,\n" +
            "                    silent: false\n" +
            "                },\n" +
            "                emphasis: {\n" +
            "                    scale: false,\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        fontSize: fontSizeInner,\n" +
            "                        fontWeight: 'bold',\n" +
            "                        color: 'white'\n" +
            "                    }\n" +
            "                },\n" +
            "                data: displayData\n" +
            "            }]\n" +
            "        };\n" +
            "\n" +
            "        // 渲染图表（覆盖旧配置）\n" +
            "        myChart.setOption(option, true);\n" +
            "    };\n" +
            "\n" +
            "    // 响应窗口大小变化\n" +
            "    window.addEventListener('resize', function() {\n" +
            "        myChart.resize();\n" +
            "    });\n" +
            "\n" +
            "    // 可选：调试用，默认不渲染\n" +
            "    // window.renderPieChart([{name: \"测试\", value: 10}]);\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 饼形图（另一种字号与图例布局）
     */
    public static String pieChartAltHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Pie Chart</title>\n" +
            "    <script src=\"echarts.min.js\"></script>\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            justify-content: center;\n" +
            "            align-items: center;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "        .chart-container {\n" +
            "            position: relative;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "        }\n" +
            "\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            overflow: hidden;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div class=\"chart-container\">\n" +
            "\n" +
            "    <div id=\"main\"></div>\n" +
            "</div>\n" +
            "\n" +
            "<script type=\"text/javascript\">\n" +
            "    // 初始化 ECharts 实例（仅一次）\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "\n" +
            "    // 全局函数：供 Android 注入数据\n" +
            "    window.renderPieChart = function(data_positive) {\n" +
            "        if (!data_positive || !Array.isArray(data_positive)) {\n" +
            "            console.error('Invalid data for pie chart');\n" +
            "            return;\n" +
            "        }\n" +
            "\n" +
            "        // 计算总和\n" +
            "        var total = data_positive.reduce(function(sum, item) {\n" +
            "            return sum + (item.value || 0);\n" +
            "        }, 0);\n" +
            "\n" +
            "        // 设置颜色\n" +
            "        var colors = ['#FAC858', '#93BEFF', '#1952D3'];\n" +
            "\n" +
            "        // 处理原始数据 + 颜色\n" +
            "        var positiveData = data_positive.map(function(item, index) {\n" +
            "            return {\n" +
            "                name: item.name,\n" +
            "                value: item.value,\n" +
            "                originalValue: item.value,\n" +
            "                itemStyle: {\n" +
            "                    color: colors[index % colors.length]\n" +
            "                }\n" +
            "            };\n" +
            "        });\n" +
            "\n" +
            "        // 调整小占比扇形（可选）\n" +
            "        var displayData = positiveData.map(function(item) {\n" +
            "            var ratio = item.value / total;\n" +
            "            var adjustedValue = item.value;\n" +
            "            if (ratio < 0.1 && total > 0) {\n" +
            "                adjustedValue = total * 0.15; // 或其他策略\n" +
            "            }\n" +
            "            return {\n" +
            "                name: item.name,\n" +
            "                value: adjustedValue,\n" +
            "                originalValue: item.originalValue,\n" +
            "                itemStyle: item.itemStyle\n" +
            "            };\n" +
            "        });\n" +
            "\n" +
            "        // 动态计算字体大小\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        const fontSizeLegend = screenWidth * 0.075;\n" +
            "        const fontSizeInner = screenWidth * 0.090;\n" +
            "        const legendWidth = screenWidth * 0.045;\n" +
            "\n" +
            "\n" +
            "\n" +
            "        // 配置项\n" +
            "        var option = {\n" +
            "            tooltip: { show: false },\n" +
            "            legend: {\n" +
            "                show: false,\n" +
            "                orient: 'vertical',\n" +
            "                formatter: function(name) {\n" +
            "                    var dataItem = positiveData.find(item => item.name === name);\n" +
            "                    return dataItem ? (name + ':' + dataItem.value) : name;\n" +
            "                },\n" +
            "                top: '65%',\n" +
            "                right: \"10%\",\n" +
            "                width: '40%',\n" +
            "                itemWidth: legendWidth,\n" +
            "                itemHeight: legendWidth,\n" +
            "                itemGap: legendWidth * 0.8,\n" +
            "                textStyle: {\n" +
            "                    fontSize: fontSizeLegend,\n" +
            "                    color: '#333'\n" +
            "                }\n" +
            "            },\n" +
            "            series: [{\n" +
            "                name: '数据分布',\n" +
            "                type: 'pie',\n" +
            "                center: ['50%', '50%'],\n" +
            "                avoidLabelOverlap: false,\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    formatter: function(params) {\n" +
            "                        var originalItem = positiveData.find(item => item.name === params.name);\n" +
            "                        if (!originalItem || total <= 0) return '';\n" +
            "                        var realRatio = originalItem.value / total;\n" +
            "                        return Math.round(realRatio * 1000) / 10 + '%';\n" +
            "                    },\n" +
            "                    fontSize: fontSizeInner,\n" +
            "                    color: '#333',\n" +
            "                    overflow: 'none',\n" +
            "                    minAngle: 0\n" +
            "                },\n" +
            "                emphasis: {\n" +
            "                    scale: false,\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        fontSize: fontSizeInner,\n" +
            "                        fontWeight: 'bold',\n" +
            "                        color: 'white'\n" +
            "                    }\n" +
            "                },\n" +
            "                data: displayData\n" +
            "            }]\n" +
            "        };\n" +
            "\n" +
            "        // 渲染图表\n" +
            "        myChart.setOption(option, true); // true 表示 merge，但首次建议 false；这里 safe to use true\n" +
            "    };\n" +
            "\n" +
            "    // 响应窗口变化\n" +
            "    window.addEventListener('resize', function() {\n" +
            "        myChart.resize();\n" +
            "    });\n" +
            "\n" +
            "    // 可选：如果页面加载时已有数据（调试用），可自动渲染\n" +
            "    // window.renderPieChart([{name:'测试',value:10}]);\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 按 URL 中 flag 参数决定单位的饼形图
     */
    public static String flaggedPieChartHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Pie Chart</title>\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            justify-content: center;\n" +
            "            align-items: center;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            overflow: hidden; /* 隐藏滚动条 */\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "\n" +
            "<div id=\"main\"></div>\n" +
            "<script type=\"text/javascript\">\n" +
            "    // 基于准备好的dom，初始化echarts实例\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "    // 解析 URL 参数\n" +
            "    function getQueryParam(param) {\n" +
            "        const urlParams = new URLSearchParams(window.location.search);\n" +
            "        return urlParams.get(param);\n" +
            "    }\n" +
            "\n" +
            "     // 获取 data 参数并解析为 JSON\n" +
            "    const dataParam = getQueryParam('data');\n" +
            "    const flag = getQueryParam('flag');\n" +
            "    const data_positive = JSON.parse(decodeURIComponent(dataParam));\n" +
            "    console.log(dataParam);\n" +
            "    console.log(data_positive);\n" +
            "\n" +
            "    let centerString;\n" +
            "    let unit;\n" +
            "    if (flag === '1' || flag === '3' || flag === '5') {\n" +
            "        centerString = '个数'\n" +
            "        unit = '个'\n" +
            "    }else if (flag === '2' || flag === '4' || flag === '6') {\n" +
            "        centerString = '金额'\n" +
            "        unit = '亿'\n" +
            "    }\n" +
            "\n" +
            "        // 模拟数据\n" +
            "    // var data_positive = [\n" +
            "    //     { name: '房建', value: 20 },\n" +
            "    //     { name: '公路', value: 15 },\n" +
            "    //     { name: '市政', value: 20 },\n" +
            "    //     { name: '水利', value: 20 },\n" +
            "    //     { name: '其他', value: 20 }\n" +
            "    // ];\n" +
            "\n" +
            "    // 准备数据\n" +
            "    var positiveData = data_positive.map(function(item) {\n" +
            "        return {\n" +
            "            name: item.name,\n" +
            "            value: item.value\n" +
            "        };\n" +
            "    });\n" +
            "\n" +
            "    // 计算总和，用于计算百分比\n" +
            "    var total = positiveData.reduce(function(sum, item) {\n" +
            "        return sum + item.value;\n" +
            "    }, 0);\n" +
            "\n" +
            "    // 配置饼图颜色\n" +
            "    var colors = ['#507AFC', '#283E81', '#93BEFF', '#097C38', '#91CC75', '#FAC858', '#91CC75', '#9A60B4', '#ea7ccc', '#777777'];\n" +
            "    var colorIndex = 0;\n" +
            "\n" +
            "    // 为每个数据项设置颜色\n" +
            "    positiveData.forEach(function(item, index) {\n" +
            "        item.itemStyle = {\n" +
            "            color: colors[index % colors.length]\n" +
            "        };\n" +
            "    });\n" +
            "\n" +
            "    // 获取屏幕宽度\n" +
            "    const screenWidth = window.innerWidth;\n" +
            "    const screenHeight = window.innerHeight;\n" +
            "\n" +
            "    const fontSizeLegend = screenWidth * 0.05;\n" +
            "    const fontSizeInner = screenWidth * 0.05;\n" +
            "    const fontSizeCircle = screenWidth * 0.06;\n" +
            "    const legendWidth = screenWidth * 0.03;\n" +
            "    const legendHeight = screenWidth * 0.03;\n" +
            "\n" +
            "\n" +
            "    // 图表配置项\n" +
            "    var option = {\n" +
            "        // 提示框配置\n" +
            "        tooltip: {\n" +
            "            show: true,\n" +
            "            trigger: 'item',\n" +
            "            // formatter: '{a} <br/>{b}: {c}({d}%)',\n" +
            "            formatter: function(params) {\n" +
            "                //unit 是一个全局变量，或者可以通过其他方式获取到\n" +
            "                // return params.seriesName + ' <br/>' + params.name + ': ' + params.value + unit + '(' + params.percent + '%)';\n" +
            "                return params.name + ': ' + ' <br/>'+ params.value + unit + '(' + params.percent + '%)';\n" +
            "            },\n" +
            "            position: function (point, params, dom, rect, size) {\n" +
            "                // 计算提示框的中心位置\n" +
            "                const x = size.viewSize[0] / 2 - 80; // 100 是提示框宽度的一半\n" +
            "                const y = size.viewSize[1] / 2 - 60;  // 50 是提示框高度的一半\n" +
            "                return [x, y];\n" +
            "            }\n" +
            "        },\n" +
            "        // 图例配置\n" +
            "        legend: {\n" +
            "            //orient: 'vertical', // 水平布局\n" +
            "            orient: 'horizontal', // 水平布局\n" +
            "            bottom: '1%',       // 图例位于底部10%位置\n" +
            "            left: 'center',       // 图例位于底部10%位置\n" +
            "            formatter: function(name) {\n" +
            "                var dataItem = positiveData.find(item => item.name === name);\n" +
            "                if (flag === '1' || flag === '2') {\n" +
            "                    return name + ':' + dataItem.value + unit; // 图例文字显示类型 + 值+ 单位\n" +
            "                }else if (flag === '3' || flag === '4' || flag === '5' || flag === '6') {\n" +
            "                    return name; // 图例文字显示类型\n" +
            "                }\n" +
            "            },\n" +
            "\n" +
            "            itemWidth: legendWidth,       // 图例项的宽度\n" +
            "            itemHeight: legendHeight,       // 图例项的高度\n" +
            "            itemGap: legendWidth, // 图例项之间的间距\n" +
            "            textStyle: {\n" +
            "                fontSize: fontSizeLegend,    // 图例文字大小\n" +
            "                color: '#333'    // 图例文字颜色\n" +
            "            }\n" +
            "        },\n" +
            "        grid: { // 调整图例与其他元素的距离\n" +
            "            left: '10%',\n" +
            "            right: '10%',\n" +
            "            bottom: '10%',      // 距离图例距离\n" +
            "            top: '10%',         // 距离顶部距离\n" +
            "            containLabel: true\n" +
            "        },\n" +
            "        // 图表系列\n" +
            "        series: [\n" +
            "            {\n" +
            "                name: centerString,\n" +
            "                type: 'pie',\n" +
            "                radius: ['20%', '70%'],\n" +
            "                center: ['50%', '35%'],\n" +
            "                avoidLabelOverlap: false,\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    formatter: function(params) {\n" +
            "                        // 返回百分比，保留一位小数\n" +
            "                        return Math.round((params.value / total) * 1000) / 10 + '%';\n" +
            "                    },\n" +
            "                    fontSize: fontSizeInner,\n" +
            "                    color: 'white'\n" +
            "                },\n" +
            "                itemStyle: {\n" +
            "                    emphasis: {\n" +
            "                        scale: false\n" +
            "                    }\n" +
            "                },\n" +
            "                emphasis: {\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        fontSize: fontSizeInner,\n" +
            "                        fontWeight: 'bold',\n" +
            "                        color: 'white'\n" +
            "                    }\n" +
            "                },\n" +
            "                data: positiveData\n" +
            "            },\n" +
            "            {\n" +
            "                name: '中心文字',\n" +
            "                type: 'pie',\n" +
            "                show: false,\n" +
            "                radius: ['0%', '0%'],\n" +
            "                center: ['50%', '35%'],\n" +
            "                avoidLabelOverlap: false,\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'center',\n" +
            "                    formatter: centerString,\n" +
            "                    fontSize: fontSizeCircle,\n" +
            "                    color: '#000000'\n" +
            "                },\n" +
            "                itemStyle: {\n" +
            "                    emphasis: {\n" +
            "                        scale: false\n" +
            "                    }\n" +
            "                },\n" +
            "                emphasis: {\n" +
            "                    label: {\n" +
            "                        show: false,\n" +
            "                        fontSize: fontSizeInner,\n" +
            "                        fontWeight: 'bold',\n" +
            "                        color: 'white'\n" +
            "                    }\n" +
            "                },\n" +
            "                data: positiveData\n" +
            "            }\n" +
            "        ]\n" +
            "    };\n" +
            "\n" +
            "    // 使用配置项加载图表\n" +
            "    myChart.setOption(option);\n" +
            "\n" +
            "    // 响应窗口大小变化\n" +
            "    window.addEventListener('resize', function() {\n" +
            "        myChart.resize();\n" +
            "    });\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 利润柱状图
     */
    public static String profitBarChartHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Bar Chart</title>\n" +
            "<!--    <script src=\"https://cdn.jsdelivr.net/npm/echarts@5.4.3/dist/echarts.min.js\"></script>-->\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "<!--    <script src=\"http://www.chart-assets.example/static/web/andorid/cost/1_0_3_3/echarts.min.js\"></script>-->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            overflow: hidden; /* 防止滚动条出现 */\n" +
            "        }\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "\n" +
            "<div id=\"main\"></div>\n" +
            "<script type=\"text/javascript\">\n" +
            "    // 初始化ECharts实例\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "\n" +
            "    // 从 URL 获取数据\n" +
            "    function getURLParameters() {\n" +
            "        const urlParams = new URLSearchParams(window.location.search);\n" +
            "        return {\n" +
            "            type: urlParams.get('type'),\n" +
            "            categories: urlParams.get('categories') ? urlParams.get('categories').split(',').filter(item => item.trim() !== '') : [],\n" +
            "            group1Data: urlParams.get('group1') ? urlParams.get('group1').split(',').map(Number).filter(item => !isNaN(item)) : [],\n" +
            "            group2Data: urlParams.get('group2') ? urlParams.get('group2').split(',').map(Number).filter(item => !isNaN(item)) : [],\n" +
            "            group3Data: urlParams.get('group3') ? urlParams.get('group3').split(',').map(Number).filter(item => !isNaN(item)) : [],\n" +
            "            group4Data: urlParams.get('group4') ? urlParams.get('group4').split(',').map(Number).filter(item => !isNaN(item)) : []\n" +
            "        };\n" +
            "        // return {\n" +
            "        //     categories: urlParams.get('categories')?.split(',') || ['1月', '2月', '3月', '4月', '5月', '6月'],\n" +
            "        //     group1Data: urlParams.get('group1')?.split(',').map(Number) || [60, 70, 80, 90, 100, 90],\n" +
            "        //     group2Data: urlParams.get('group2')?.split(',').map(Number) || [50, 60, 70, 80, 90, 95],\n" +
            "        //     group3Data: urlParams.get('group3')?.split(',').map(Number) || [50, 60, 70, 80, 90, 80],\n" +
            "        //     group4Data: urlParams.get('group4')?.split(',').map(Number) || [80, 80, 80, 80, 80, 80]\n" +
            "        // };\n" +
            "    }\n" +
            "\n" +
            "    const data = getURLParameters();\n" +
            "    // 动态添加单位\n" +
            "    let typeName;\n" +
            "    if(data.type === 'num'){\n" +
            "        typeName = '个'\n" +
            "    }else{\n" +
            "        typeName = '万'\n" +
            "    }\n" +
            "\n" +
            "    let tagetValue;\n" +
            "    tagetValue = data.group4Data[0];\n" +
            "\n" +
            "    // 动态计算柱状图宽度和字体大小\n" +
            "    let barWidth;\n" +
            "    let xAxisFontSize;\n" +
            "    let xLegend;\n" +
            "\n" +
            "    barWidth = '80%';\n" +
            "\n" +
            "    // 根据屏幕宽度设置字体大小\n" +
            "    function getDynamicFontSize() {\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        return screenWidth * 0.04;\n" +
            "    }\n" +
            "\n" +
            "    function getDynamicLegendFontSize() {\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        return screenWidth * 0.04; //\n" +
            "\n" +
            "    }\n" +
            "\n" +
            "    xAxisFontSize = getDynamicFontSize();\n" +
            "    xLegend = getDynamicLegendFontSize();\n" +
            "\n" +
            "    // 计算参与数据的百分比\n" +
            "    const percentageData = data.group1Data.map((value, index) => {\n" +
            "        return (data.group2Data[index] / value * 100).toFixed(1);\n" +
            "    });\n" +
            "    // 获取计划值数据中的最大值，用于设置y轴的最大值\n" +
            "    const maxPlanValue = Math.max(...data.group1Data)*3;\n" +
            "    const minPlanValue = Math.min(...data.group1Data)*2;\n" +
            "\n" +
            "    // 指定配置项和数据\n" +
            "    var option = {\n" +
            "        backgroundColor: 'transparent', // 设置图表背景透明\n" +
            "        tooltip: {\n" +
            "            show: true,\n" +
            "            trigger: 'axis',\n" +
            "            axisPointer: {\n" +
            "                type: 'shadow'\n" +
            "            },\n" +
            "            textStyle: {\n" +
            "                fontSize: xLegend*0.9,    // 提示框文字大小\n" +
            "                color: '#333'    // 提示框文字颜色\n" +
            "            },\n" +
            "            position: function (point, params, dom, rect, size) {\n" +
            "                // 计算提示框的中心位置\n" +
            "                const x = size.viewSize[0] / 2 - 80; // 100 是提示框宽度的一半\n" +
            "                const y = size.viewSize[1] / 2 - 60;  // 50 是提示框高度的一半\n" +
            "                return [x, y];\n" +
            "            },\n" +
            "            formatter: function(params) {\n" +
            "                let tooltipContent = `<div>${params[0].name}</div>`;\n" +
            "                params.forEach(param => {\n" +
            "                    let seriesName = param.seriesName;\n" +
            "                    let value = param.value;\n" +
            "                    if (seriesName === '工程超额利润') {\n" +
            "                        tooltipContent += `<div>工程超额: ${value}%</div>`;\n" +
            "                    } else if (seriesName === '综合超额利润') {\n" +
            "                        tooltipContent += `<div>综合超额: ${value}%</div>`;\n" +
            "                    } else if (seriesName === '实际利润') {\n" +
            "                        tooltipContent += `<div>实际利润: ${value}%</div>`;\n" +
            "                    } else if (seriesName === '目标利润') {\n" +
            "                        tooltipContent += `<div>目标利润: ${value}%</div>`;\n" +
            "                    }\n" +
            "                });\n" +
            "                return tooltipContent;\n" +
            "            },\n" +
            "        },\n" +
            "        legend: {\n" +
            "            data: ['工程超额利润', '综合超额利润', '实际利润', '目标利润'],\n" +
            "            top: 'top',\n" +
            "            itemWidth: xAxisFontSize*0.3,       // 图例项的宽度\n" +
            "            itemHeight: xAxisFontSize*0.3,      // 图例项的高度\n" +
            "            textStyle: {\n" +
            "                fontSize: xAxisFontSize*0.65,    // 图例文字大小\n" +
            "                color: '#333'    // 图例文字颜色\n" +
            "            }\n" +
            "        },\n" +
            "        grid: {\n" +
            "            left: '3%',\n" +
            "            right: '4%',\n" +
            "            bottom: '0%',      // 距离图例距离\n" +
            "            top: '16%',         // 距离顶部距离\n" +
            "            containLabel: true\n" +
            "        },\n" +
            "        xAxis: {\n" +
            "            type: 'category',\n" +
            "<!--            data: data.categories,-->\n" +
            "            data: data.categories.length > 0 ? data.categories : ['无数据'],\n" +
            "            axisLine: {\n" +
            "                lineStyle: {\n" +
            "                    color: '#6E7079'\n" +
            "                }\n" +
            "            },\n" +
            "            axisLabel: {\n" +
            "                color: '#6E7079',\n" +
            "                fontSize: xAxisFontSize*0.8 // 动态设置字体大小\n" +
            "            }\n" +
            "        },\n" +
            "        yAxis: [\n" +
            "            {\n" +
            "                show: true,\n" +
            "                type: 'value',\n" +
            "                min: 0,\n" +
            "                // 设置y轴的最大值为计划值数据中的最大值2倍\n" +
            "                max: 300,\n" +
            "                axisLine: {\n" +
            "                    show: false, // 隐藏y轴刻度竖线\n" +
            "                    lineStyle: {\n" +
            "                        color: '#6E7079'\n" +
            "                    }\n" +
            "                },\n" +
            "                axisLabel: {\n" +
            "                    show: true,\n" +
            "                    color: '#6E7079',\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(value) {\n" +
            "                        // return (value /maxPlanValue * 100).toFixed(0) + '%';\n" +
            "                        return value;\n" +
            "                    }\n" +
            "                },\n" +
            "                splitLine: {\n" +
            "                    lineStyle: {\n" +
            "                        type: 'dashed'\n" +
            "                    }\n" +
            "                },\n" +
            "                position: 'left'\n" +
            "            }\n" +
            "        ],\n" +
            "        series: [\n" +
            "\n" +
            "            {\n" +
            "                name: '实际利润',\n" +
            "                type: 'bar',\n" +
            "                data: data.group3Data.length > 0 ? data.group3Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#93BEFF'\n" +
            "                },\n" +
            "                barWidth: barWidth, // 设置柱状图宽度为100%\n" +
            "                barGap: '0%',     // 消除柱状图之间的间隙\n" +
            "                stack: 'total',\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    color: '#FFFFFF', // 设置字体颜色为黑色\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                name: '综合超额利润',\n" +
            "                type: 'bar',\n" +
            "                data: data.group2Data.length > 0 ? data.group2Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#507AFC'\n" +
            "                },\n" +
            "                barWidth: barWidth, // 设置柱状图宽度为100%\n" +
            "                barGap: '0%',     // 消除柱状图之间的间隙\n" +
            "                stack: 'total',\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    color: '#FFFFFF', // 设置字体颜色为黑色\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                name: '工程超额利润',\n" +
            "                type: 'bar',\n" +
            "                data: data.group1Data.length > 0 ? data.group1Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#283E81'\n" +
            "                },\n" +
            "                barWidth: barWidth, // 设置柱状图宽度为100%\n" +
            "                barGap: '0%',     // 消除柱状图之间的间隙\n" +
            "                stack: 'total',\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    color: '#FFFFFF', // 设置字体颜色为黑色\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                show: false,\n" +
            "                name: '目标利润',\n" +
            "                type: 'bar',\n" +
            "                data: data.group4Data.length > 0 ? data.group4Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#FAC858'\n" +
            "                },\n" +
            "                barWidth: barWidth, // 设置柱状图宽度为100%\n" +
            "                barGap: '0%',     // 消除柱状图之间的间隙\n" +
            "                stack: 'total',\n" +
            "                label: {\n" +
            "                    show: false,\n" +
            "                    position: 'inside',\n" +
            "                    color: '#FFFFFF', // 设置字体颜色为黑色\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            // 添加一个额外的 series 用于显示标记线\n" +
            "            {\n" +
            "                name: '目标利润',\n" +
            "                type: 'line',\n" +
            "                zLevel: '-10',\n" +
            "                z: 1,\n" +
            "                data: Array(data.categories.length).fill(tagetValue), // 填充与 categories 长度相同的数据\n" +
            "                itemStyle: {\n" +
            "                    color: 'transparent'\n" +
            "                },\n" +
            "                lineStyle: {\n" +
            "                    color: '#FAC858',\n" +
            "                    width: 4,\n" +
            "                    type: 'solid'\n" +
            "                },\n" +
            "                stack: null,\n" +
            "                label: {\n" +
            "                    show: false\n" +
            "                },\n" +
            "                symbol: 'none', // 隐藏折线上的点\n" +
            "                tooltip: {\n" +
            "                    show: false\n" +
            "                }\n" +
            "            }\n" +
            "        ]\n" +
            "    };\n" +
            "\n" +
            "    // 使用刚指定的配置项和数据显示图表\n" +
            "    myChart.setOption(option);\n" +
            "\n" +
            "    // 窗口大小改变时，图表自适应\n" +
            "    window.addEventListener('resize', function() {\n" +
            "        myChart.resize();\n" +
            "    });\n" +
            "\n" +
            "    // 初始化图表后立即调用 resize\n" +
            "    myChart.resize();\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 收益率折线图
     */
    public static String profitLineChartHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Line Chart</title>\n" +
            "<!--    <script src=\"https://cdn.jsdelivr.net/npm/echarts@5.4.3/dist/echarts.min.js\"></script>-->\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "    <!--    <script src=\"http://www.chart-assets.example/static/web/andorid/cost/1_0_3_3/echarts.min.js\"></script>-->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            overflow: hidden; /* 防止滚动条出现 */\n" +
            "        }\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "\n" +
            "<div id=\"main\"></div>\n" +
            "<script type=\"text/javascript\">\n" +
            "  \n" +
            "    // 初始化ECharts实例\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "\n" +
            "    // 从 URL 获取数据\n" +
            "    function getURLParameters() {\n" +
            "        const urlParams = new URLSearchParams(window.location.search);\n" +
            "        return {\n" +
            "            type: urlParams.get('type'),\n" +
            "            categories: urlParams.get('categories') ? urlParams.get('categories').split(',').filter(item => item.trim() !== '') : [],\n" +
            "            group1Data: urlParams.get('group1') ? urlParams.get('group1').split(',').map(Number).filter(item => !isNaN(item)) : [],\n" +
            "            group2Data: urlParams.get('group2') ? urlParams.get('group2').split(',').map(Number).filter(item => !isNaN(item)) : []\n" +
            "        };\n" +
            "        // return {\n" +
            "        //     categories: urlParams.get('categories')?.split(',') || ['1月', '2月', '3月', '4月', '5月', '6月'],\n" +
            "        //     group1Data: urlParams.get('group1')?.split(',').map(Number) || [60, 70, 80, 90, 100, 90],\n" +
            "        //     group2Data: urlParams.get('group2')?.split(',').map(Number) || [50, 60, 70, 80, 90, 95]\n" +
            "        // };\n" +
            "    }\n" +
            "\n" +
            "    const data = getURLParameters();\n" +
            "\n" +
            "    // 动态计算字体大小\n" +
            "    function getDynamicFontSize() {\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        return screenWidth * 0.04;\n" +
            "    }\n" +
            "\n" +
            "    const xAxisFontSize = getDynamicFontSize();\n" +
            "\n" +
            "    // 指定配置项和数据\n" +
            "    var option = {\n" +
            "        backgroundColor: 'transparent', // 设置图表背景透明\n" +
            "        tooltip: {\n" +
            "            show: true,\n" +
            "            trigger: 'axis',\n" +
            "            axisPointer: {\n" +
            "                type: 'cross' // 使用十字准线\n" +
            "            },\n" +
            "            textStyle: {\n" +
            "                fontSize: xAxisFontSize * 0.9,    // 提示框文字大小\n" +
            "                color: '#333'    // 提示框文字颜色\n" +
            "            },\n" +
            "            position: function (point, params, dom, rect, size) {\n" +
            "                // 计算提示框的中心位置\n" +
            "                const x = size.viewSize[0] / 2 - 80; // 100 是提示框宽度的一半\n" +
            "                const y = size.viewSize[1] / 2 - 60;  // 50 是提示框高度的一半\n" +
            "                return [x, y];\n" +
            "            },\n" +
            "            formatter: function(params) {\n" +
            "                let tooltipContent = `<div>${params[0].name}</div>`;\n" +
            "                params.forEach(param => {\n" +
            "                    let seriesName = param.seriesName;\n" +
            "                    let value = param.value;\n" +
            "                    if (seriesName === '年化收益率') {\n" +
            "                        tooltipContent += `<div>年化收益率: ${value}%</div>`;\n" +
            "                    } else if (seriesName === '内部收益率') {\n" +
            "                        tooltipContent += `<div>内部收益率: ${value}%</div>`;\n" +
            "                    }\n" +
            "                });\n" +
            "                return tooltipContent;\n" +
            "            },\n" +
            "        },\n" +
            "        legend: {\n" +
            "            data: ['年化收益率', '内部收益率'],\n" +
            "            top: 'top',\n" +
            "            itemWidth: xAxisFontSize * 0.3,\n" +
            "            itemHeight: xAxisFontSize * 0.3,\n" +
            "            textStyle: {\n" +
            "                fontSize: xAxisFontSize * 0.7,\n" +
            "                color: '#333'\n" +
            "            }\n" +
            "        },\n" +
            "        grid: {\n" +
            "            left: '3%',\n" +
            "            right: '4%',\n" +
            "            bottom: '0%',\n" +
            "            top: '16%',\n" +
            "            containLabel: true\n" +
            "        },\n" +
            "        xAxis: {\n" +
            "            type: 'category',\n" +
            "            data: data.categories.length > 0 ? data.categories : ['无数据'],\n" +
            "            axisLine: {\n" +
            "                lineStyle: {\n" +
            "                    color: '#6E7079'\n" +
            "                }\n" +
            "            },\n" +
            "            axisLabel: {\n" +
            "                color: '#6E7079',\n" +
            "                fontSize: xAxisFontSize * 0.8\n" +
            "            }\n" +
            "        },\n" +
            "        yAxis: {\n" +
            "            type: 'value',\n" +
            "            min: 0,\n" +
            "            axisLine: {\n" +
            "                show: false,\n" +
            "                lineStyle: {\n" +
            "                    color: '#6E7079'\n" +
            "                }\n" +
            "            },\n" +
            "            axisLabel: {\n" +
            "                color: '#6E7079',\n" +
            "                fontSize: xAxisFontSize * 0.8\n" +
            "            },\n" +
            "            splitLine: {\n" +
            "                lineStyle: {\n" +
            "                    type: 'dashed'\n" +
            "                }\n" +
            "            }\n" +
            "        },\n" +
            "        series: [\n" +
            "            {\n" +
            "                name: '内部收益率',\n" +
            "                type: 'line', // 修改为折线图\n" +
            "                data: data.group2Data.length > 0 ? data.group2Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#91CC75'\n" +
            "                },\n" +
            "                lineStyle: {\n" +
            "                    width: 1.5,\n" +
            "                    color: '#91CC75'\n" +
            "                },\n" +
            "                symbol: 'circle',\n" +
            "                symbolSize: 6,\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'top',\n" +
            "                    color: '#91CC75',\n" +
            "                    fontSize: xAxisFontSize,\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                name: '年化收益率',\n" +
            "                type: 'line', // 修改为折线图\n" +
            "                data: data.group1Data.length > 0 ? data.group1Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#FAC858'\n" +
            "                },\n" +
            "                lineStyle: {\n" +
            "                    width: 1.5,\n" +
            "                    color: '#FAC858'\n" +
            "                },\n" +
            "                symbol: 'circle', // 设置折线图的点样式\n" +
            "                symbolSize: 6,    // 设置点的大小\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'bottom',\n" +
            "                    color: '#FAC858',\n" +
            "                    fontSize: xAxisFontSize,\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "\n" +
            "        ]\n" +
            "    };\n" +
            "\n" +
            "    // 使用刚指定的配置项和数据显示图表\n" +
            "    myChart.setOption(option);\n" +
            "\n" +
            "    // 窗口大小改变时，图表自适应\n" +
            "    window.addEventListener('resize', function() {\n" +
            "        myChart.resize();\n" +
            "    });\n" +
            "\n" +
            "    // 初始化图表后立即调用 resize\n" +
            "    myChart.resize();\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 收入与投入柱状图
     */
    public static String incomeBarChartHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Bar Chart</title>\n" +
            "<!--    <script src=\"https://cdn.jsdelivr.net/npm/echarts@5.4.3/dist/echarts.min.js\"></script>-->\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "    <!--    <script src=\"http://www.chart-assets.example/static/web/andorid/cost/1_0_3_3/echarts.min.js\"></script>-->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            overflow: hidden; /* 防止滚动条出现 */\n" +
            "        }\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "\n" +
            "<div id=\"main\"></div>\n" +
            "<script type=\"text/javascript\">\n" +
            "\n" +
            "    // 初始化ECharts实例\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "\n" +
            "    // 从 URL 获取数据\n" +
            "    function getURLParameters() {\n" +
            "        const urlParams = new URLSearchParams(window.location.search);\n" +
            "        return {\n" +
            "            type: urlParams.get('type'),\n" +
            "            categories: urlParams.get('categories') ? urlParams.get('categories').split(',').filter(item => item.trim() !== '') : [],\n" +
            "            group1Data: urlParams.get('group1') ? urlParams.get('group1').split(',').map(Number).filter(item => !isNaN(item)) : [],\n" +
            "            group2Data: urlParams.get('group2') ? urlParams.get('group2').split(',').map(Number).filter(item => !isNaN(item)) : []\n" +
            "        };\n" +
            "        // return {\n" +
            "        //     categories: urlParams.get('categories')?.split(',') || ['1月', '2月', '3月', '4月', '5月', '6月'],\n" +
            "        //     group1Data: urlParams.get('group1')?.split(',').map(Number) || [60, 70, 80, 90, 100, 90],\n" +
            "        //     group2Data: urlParams.get('group2')?.split(',').map(Number) || [50, 60, 70, 80, 90, 95]\n" +
            "        // };\n" +
            "    }\n" +
            "\n" +
            "    const data = getURLParameters();\n" +
            "    // 动态添加单位\n" +
            "    let typeName;\n" +
            "    typeName = '万';\n" +
            "\n" +
            "    // 动态计算柱状图宽度和字体大小\n" +
            "    let barWidth;\n" +
            "    let xAxisFontSize;\n" +
            "    let xLegend;\n" +
            "\n" +
            "    barWidth = '80%';\n" +
            "\n" +
            "    // 根据屏幕宽度设置字体大小\n" +
            "    function getDynamicFontSize() {\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        return screenWidth * 0.04;\n" +
            "    }\n" +
            "\n" +
            "    function getDynamicLegendFontSize() {\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        return screenWidth * 0.04; //\n" +
            "\n" +
            "    }\n" +
            "\n" +
            "    xAxisFontSize = getDynamicFontSize();\n" +
            "    xLegend = getDynamicLegendFontSize();\n" +
            "\n" +
            "    // 计算参与数据的百分比\n" +
            "    const percentageData = data.group1Data.map((value, index) => {\n" +
            "        return (data.group2Data[index] / value * 100).toFixed(1);\n" +
            "    });\n" +
            "    // 获取计划值数据中的最大值，用于设置y轴的最大值\n" +
            "    const maxPlanValue1 = Math.max(...data.group1Data);\n" +
            "    const maxPlanValue2 = Math.max(...data.group2Data);\n" +
            "    const maxPlanValue = Math.max(maxPlanValue1,maxPlanValue2)*2;\n" +
            "\n" +
            "\n" +
            "    // 指定配置项和数据\n" +
            "    var option = {\n" +
            "        backgroundColor: 'transparent', // 设置图表背景透明\n" +
            "        tooltip: {\n" +
            "            show: true,\n" +
            "            trigger: 'axis',\n" +
            "            axisPointer: {\n" +
            "                type: 'shadow'\n" +
            "            },\n" +
            "            textStyle: {\n" +
            "                fontSize: xLegend*0.9,    // 提示框文字大小\n" +
            "                color: '#333'    // 提示框文字颜色\n" +
            "            },\n" +
            "            position: function (point, params, dom, rect, size) {\n" +
            "                // 计算提示框的中心位置\n" +
            "                const x = size.viewSize[0] / 2 - 80; // 100 是提示框宽度的一半\n" +
            "                const y = size.viewSize[1] / 2 - 60;  // 50 是提示框高度的一半\n" +
            "                return [x, y];\n" +
            "            },\n" +
            "            formatter: function(params) {\n" +
            "                let tooltipContent = `<div>${params[0].name}</div>`;\n" +
            "                params.forEach(param => {\n" +
            "                    let seriesName = param.seriesName;\n" +
            "                    let value = param.value;\n" +
            "                    if (seriesName === '收入（单位：万元）') {\n" +
            "                        tooltipContent += `<div>收入: ${value}</div>`;\n" +
            "                    } else if (seriesName === '投入（单位：万元）') {\n" +
            "                        tooltipContent += `<div>投入: ${value}</div>`;\n" +
            "                    }\n" +
            "                });\n" +
            "                return tooltipContent;\n" +
            "            },\n" +
            "        },\n" +
            "        legend: {\n" +
            "            data: ['收入（单位：万元）', '投入（单位：万元）'],\n" +
            "            top: 'top',\n" +
            "            itemWidth: xAxisFontSize*0.3,       // 图例项的宽度\n" +
            "            itemHeight: xAxisFontSize*0.3,      // 图例项的高度\n" +
            "            textStyle: {\n" +
            "                fontSize: xAxisFontSize*0.8,    // 图例文字大小\n" +
            "                color: '#333'    // 图例文字颜色\n" +
            "            }\n" +
            "        },\n" +
            "        grid: {\n" +
            "            left: '3%',\n" +
            "            right: '4%',\n" +
            "            bottom: '0%',      // 距离图例距离\n" +
            "            top: '16%',         // 距离顶部距离\n" +
            "            containLabel: true\n" +
            "        },\n" +
            "        xAxis: {\n" +
            "            type: 'category',\n" +
            "<!--            data: data.categories,-->\n" +
            "            data: data.categories.length > 0 ? data.categories : ['无数据'],\n" +
            "            axisLine: {\n" +
            "                lineStyle: {\n" +
            "                    color: '#6E7079'\n" +
            "                }\n" +
            "            },\n" +
            "            axisLabel: {\n" +
            "                color: '#6E7079',\n" +
            "                fontSize: xAxisFontSize*0.9 // 动态设置字体大小\n" +
            "            }\n" +
            "        },\n" +
            "        yAxis: [\n" +
            "            {\n" +
            "                show: false,\n" +
            "                type: 'value',\n" +
            "                min: 0,\n" +
            "                // 设置y轴的最大值为计划值数据中的最大值2倍\n" +
            "                max: maxPlanValue,\n" +
            "                axisLine: {\n" +
            "                    show: false, // 隐藏y轴刻度竖线\n" +
            "                    lineStyle: {\n" +
            "                        color: '#6E7079'\n" +
            "                    }\n" +
            "                },\n" +
            "                axisLabel: {\n" +
            "                    show: false,\n" +
            "                    color: '#6E7079',\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(value) {\n" +
            "                        // return (value /maxPlanValue * 100).toFixed(0) + '%';\n" +
            "                        return value;\n" +
            "                    }\n" +
            "                },\n" +
            "                splitLine: {\n" +
            "                    lineStyle: {\n" +
            "                        type: 'dashed'\n" +
            "                    }\n" +
            "                },\n" +
            "                position: 'left'\n" +
            "            }\n" +
            "        ],\n" +
            "        series: [\n" +
            "\n" +
            "            {\n" +
            "                name: '投入（单位：万元）',\n" +
            "                type: 'bar',\n" +
            "                data: data.group2Data.length > 0 ? data.group2Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#93BEFF'\n" +
            "                },\n" +
            "                barWidth: barWidth, // 设置柱状图宽度为100%\n" +
            "                barGap: '0%',     // 消除柱状图之间的间隙\n" +
            "                stack: 'total',\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    color: '#FFFFFF', // 设置字体颜色为黑色\n" +
            "                    fontSize: xAxisFontSize, // 设置字体大小为14\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                name: '收入（单位：万元）',\n" +
            "                type: 'bar',\n" +
            "                data: data.group1Data.length > 0 ? data.group1Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#507AFC'\n" +
            "                },\n" +
            "                barWidth: barWidth, // 设置柱状图宽度为100%\n" +
            "                barGap: '0%',     // 消除柱状图之间的间隙\n" +
            "                stack: 'total',\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    color: '#FFFFFF', // 设置字体颜色为黑色\n" +
            "                    fontSize: xAxisFontSize, // 设置字体大小为14\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "        ]\n" +
            "    };\n" +
            "\n" +
            "    // 使用刚指定的配置项和数据显示图表\n" +
            "    myChart.setOption(option);\n" +
            "\n" +
            "    // 窗口大小改变时，图表自适应\n" +
            "    window.addEventListener('resize', function() {\n" +
            "        myChart.resize();\n" +
            "    });\n" +
            "\n" +
            "    // 初始化图表后立即调用 resize\n" +
            "    myChart.resize();\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 产值柱状图
     */
    public static String outputBarChartHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Bar Chart</title>\n" +
            "<!--    <script src=\"https://cdn.jsdelivr.net/npm/echarts@5.4.3/dist/echarts.min.js\"></script>-->\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "    <!--    <script src=\"http://www.chart-assets.example/static/web/andorid/cost/1_0_3_3/echarts.min.js\"></script>-->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            overflow: hidden; /* 防止滚动条出现 */\n" +
            "        }\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "\n" +
            "<div id=\"main\"></div>\n" +
            "<script type=\"text/javascript\">\n" +
            "\n" +
            "    // 初始化ECharts实例\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "\n" +
            "    // 从 URL 获取数据\n" +
            "    function getURLParameters() {\n" +
            "        const urlParams = new URLSearchParams(window.location.search);\n" +
            "        return {\n" +
            "            type: urlParams.get('type'),\n" +
            "            categories: urlParams.get('categories') ? urlParams.get('categories').split(',').filter(item => item.trim() !== '') : [],\n" +
            "            group1Data: urlParams.get('group1') ? urlParams.get('group1').split(',').map(Number).filter(item => !isNaN(item)) : [],\n" +
            "            group2Data: urlParams.get('group2') ? urlParams.get('group2').split(',').map(Number).filter(item => !isNaN(item)) : []\n" +
            "        };\n" +
            "        // return {\n" +
            "        //     categories: urlParams.get('categories')?.split(',') || ['1月', '2月', '3月', '4月', '5月', '6月'],\n" +
            "        //     group1Data: urlParams.get('group1')?.split(',').map(Number) || [60, 70, 80, 90, 100, 90],\n" +
            "        //     group2Data: urlParams.get('group2')?.split(',').map(Number) || [50, 60, 70, 80, 90, 95]\n" +
            "        // };\n" +
            "    }\n" +
            "\n" +
            "    const data = getURLParameters();\n" +
            "    // 动态添加单位\n" +
            "    let typeName;\n" +
            "    typeName = '万';\n" +
            "\n" +
            "    // 动态计算柱状图宽度和字体大小\n" +
            "    let barWidth;\n" +
            "    let xAxisFontSize;\n" +
            "    let xLegend;\n" +
            "\n" +
            "    barWidth = '80%';\n" +
            "\n" +
            "    // 根据屏幕宽度设置字体大小\n" +
            "    function getDynamicFontSize() {\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        return screenWidth * 0.04;\n" +
            "    }\n" +
            "\n" +
            "    function getDynamicLegendFontSize() {\n" +
            "        const screenWidth = window.innerWidth;\n" +
            "        return screenWidth * 0.04; //\n" +
            "\n" +
            "    }\n" +
            "\n" +
            "    xAxisFontSize = getDynamicFontSize();\n" +
            "    xLegend = getDynamicLegendFontSize();\n" +
            "\n" +
            "    // 计算参与数据的百分比\n" +
            "    const percentageData = data.group1Data.map((value, index) => {\n" +
            "        return (data.group2Data[index] / value * 100).toFixed(1);\n" +
            "    });\n" +
            "    // 获取计划值数据中的最大值，用于设置y轴的最大值\n" +
            "    const maxPlanValue1 = Math.max(...data.group1Data);\n" +
            "    const maxPlanValue2 = Math.max(...data.group2Data);\n" +
            "    const maxPlanValue = Math.max(maxPlanValue1,maxPlanValue2)*2;\n" +
            "\n" +
            "\n" +
            "    // 指定配置项和数据\n" +
            "    var option = {\n" +
            "        backgroundColor: 'transparent', // 设置图表背景透明\n" +
            "        tooltip: {\n" +
            "            show: true,\n" +
            "            trigger: 'axis',\n" +
            "            axisPointer: {\n" +
            "                type: 'shadow'\n" +
            "            },\n" +
            "            textStyle: {\n" +
            "                fontSize: xLegend*0.9,    // 提示框文字大小\n" +
            "                color: '#333'    // 提示框文字颜色\n" +
            "            },\n" +
            "            position: function (point, params, dom, rect, size) {\n" +
            "                // 计算提示框的中心位置\n" +
            "                const x = size.viewSize[0] / 2 - 80; // 100 是提示框宽度的一半\n" +
            "                const y = size.viewSize[1] / 2 - 60;  // 50 是提示框高度的一半\n" +
            "                return [x, y];\n" +
            "            },\n" +
            "            formatter: function(params) {\n" +
            "                let tooltipContent = `<div>${params[0].name}</div>`;\n" +
            "                params.forEach(param => {\n" +
            "                    let seriesName = param.seriesName;\n" +
            "                    let value = param.value;\n" +
            "                    if (seriesName === '总平均产值（单位：万元）') {\n" +
            "                        tooltipContent += `<div>总平均产值: ${value}</div>`;\n" +
            "                    } else if (seriesName === '单月产值（单位：万元）') {\n" +
            "                        tooltipContent += `<div>单月产值: ${value}</div>`;\n" +
            "                    }\n" +
            "                });\n" +
            "                return tooltipContent;\n" +
            "            },\n" +
            "        },\n" +
            "        legend: {\n" +
            "            data: ['总平均产值（单位：万元）', '单月产值（单位：万元）'],\n" +
            "            top: 'top',\n" +
            "            itemWidth: xAxisFontSize*0.3,       // 图例项的宽度\n" +
            "            itemHeight: xAxisFontSize*0.3,      // 图例项的高度\n" +
            "            textStyle: {\n" +
            "                fontSize: xAxisFontSize*0.65,    // 图例文字大小\n" +
            "                color: '#333'    // 图例文字颜色\n" +
            "            }\n" +
            "        },\n" +
            "        grid: {\n" +
            "            left: '3%',\n" +
            "            right: '4%',\n" +
            "            bottom: '0%',      // 距离图例距离\n" +
            "            top: '16%',         // 距离顶部距离\n" +
            "            containLabel: true\n" +
            "        },\n" +
            "        xAxis: {\n" +
            "            type: 'category',\n" +
            "<!--            data: data.categories,-->\n" +
            "            data: data.categories.length > 0 ? data.categories : ['无数据'],\n" +
            "            axisLine: {\n" +
            "                lineStyle: {\n" +
            "                    color: '#6E7079'\n" +
            "                }\n" +
            "            },\n" +
            "            axisLabel: {\n" +
            "                color: '#6E7079',\n" +
            "                fontSize: xAxisFontSize*0.8 // 动态设置字体大小\n" +
            "            }\n" +
            "        },\n" +
            "        yAxis: [\n" +
            "            {\n" +
            "                show: true,\n" +
            "                type: 'value',\n" +
            "                min: 0,\n" +
            "                // 设置y轴的最大值为计划值数据中的最大值2倍\n" +
            "                max: maxPlanValue,\n" +
            "                axisLine: {\n" +
            "                    show: false, // 隐藏y轴刻度竖线\n" +
            "                    lineStyle: {\n" +
            "                        color: '#6E7079'\n" +
            "                    }\n" +
            "                },\n" +
            "                axisLabel: {\n" +
            "                    show: true,\n" +
            "                    color: '#6E7079',\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(value) {\n" +
            "                        // return (value /maxPlanValue * 100).toFixed(0) + '%';\n" +
            "                        return value;\n" +
            "                    }\n" +
            "                },\n" +
            "                splitLine: {\n" +
            "                    lineStyle: {\n" +
            "                        type: 'dashed'\n" +
            "                    }\n" +
            "                },\n" +
            "                position: 'left'\n" +
            "            }\n" +
            "        ],\n" +
            "        series: [\n" +
            "            {\n" +
            "                name: '单月产值（单位：万元）',\n" +
            "                type: 'bar',\n" +
            "                data: data.group2Data.length > 0 ? data.group2Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#FAC858'\n" +
            "                },\n" +
            "                barWidth: barWidth, // 设置柱状图宽度为100%\n" +
            "                barGap: '0%',     // 消除柱状图之间的间隙\n" +
            "                stack: 'total',\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    color: '#333333', // 设置字体颜色为黑色\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                name: '总平均产值（单位：万元）',\n" +
            "                type: 'bar',\n" +
            "                data: data.group1Data.length > 0 ? data.group1Data : [0],\n" +
            "                itemStyle: {\n" +
            "                    color: '#93BEFF'\n" +
            "                },\n" +
            "                barWidth: barWidth, // 设置柱状图宽度为100%\n" +
            "                barGap: '0%',     // 消除柱状图之间的间隙\n" +
            "                stack: 'total',\n" +
            "                label: {\n" +
            "                    show: true,\n" +
            "                    position: 'inside',\n" +
            "                    color: '#333333', // 设置字体颜色为黑色\n" +
            "                    fontSize: xAxisFontSize*0.8, // 设置字体大小为14\n" +
            "                    formatter: function(params) {\n" +
            "                        return params.data;\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "\n" +
            "        ]\n" +
            "    };\n" +
            "\n" +
            "    // 使用刚指定的配置项和数据显示图表\n" +
            "    myChart.setOption(option);\n" +
            "\n" +
            "    // 窗口大小改变时，图表自适应\n" +
            "    window.addEventListener('resize', function() {\n" +
            "        myChart.resize();\n" +
            "    });\n" +
            "\n" +
            "    // 初始化图表后立即调用 resize\n" +
            "    myChart.resize();\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 成本比柱状图
     */
    public static String costRatioBarChartHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts 单柱图 - 成本比</title>\n" +
            "    <!-- 本地 assets 中的 echarts.min.js -->\n" +
            "<!--    <script src=\"http://www.chart-assets.example/static/web/andorid/cost/1_0_4/echarts.min.js\"></script> &lt;!&ndash; 使用本地存储的ECharts库文件 &ndash;&gt;-->\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            justify-content: center;\n" +
            "            align-items: flex-end;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            align-items: center;\n" +
            "            justify-content: flex-end;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div id=\"main\"></div>\n" +
            "\n" +
            "<script type=\"text/javascript\">\n" +
            "    // 初始化 ECharts 实例\n" +
            "    var myChart = null;\n" +
            "    var chartRendered = false;\n" +
            "\n" +
            "    // 确保 DOM 加载完成\n" +
            "    document.addEventListener('DOMContentLoaded', function () {\n" +
            "        myChart = echarts.init(document.getElementById('main'));\n" +
            "    });\n" +
            "\n" +
            "    /**\n" +
            "     * 外部注入数据入口\n" +
            "     * @param data [{ name: 'A', value: 25.4, projects: 5 }]\n" +
            "     */\n" +
            "    window.renderSingleChart = function(data) {\n" +
            "        try {\n" +
            "            if (!data || !Array.isArray(data) || data.length === 0) {\n" +
            "                console.error(\"【成本比】传入数据无效:\", data);\n" +
            "                return;\n" +
            "            }\n" +
            "\n" +
            "            // 保存原始数据\n" +
            "            var xNames = data.map(item => item.name);\n" +
            "\n" +
            "            // ========== 动态计算柱子宽度（核心修改）==========\n" +
            "            const chartWidth = myChart.getWidth();\n" +
            "            const padding = 60;                    // 左右留白\n" +
            "            const minCategoryCount = 10;           // 最少按10个类目计算\n" +
            "            const effectiveCategoryCount = Math.max(xNames.length, minCategoryCount);\n" +
            "            const usableWidth = chartWidth - padding;\n" +
            "            const barWidth = Math.max(12, usableWidth / effectiveCategoryCount * 0.8); // 最小12px保护\n" +
            "\n" +
            "            // 判断是否需要加高柱子\n" +
            "            var hasValueLessThan10 = data.some(item => item.value < 10);\n" +
            "\n" +
            "            // 构建用于渲染的数据（带原始值）\n" +
            "            var positiveData = data.map(item => {\n" +
            "                var displayValue = item.value;\n" +
            "                if (item.value > 50) {\n" +
            "                    displayValue = item.value - 10; // 大于50的压低\n" +
            "                }else if (hasValueLessThan10) {\n" +
            "                    displayValue = item.value + 10;\n" +
            "                }\n" +
            "                return {\n" +
            "                    value: displayValue,\n" +
            "                    originalValue: item.value,\n" +
            "                    projects: item.projects\n" +
            "                };\n" +
            "            });\n" +
            "\n" +
            "            // 计算平均值（用于颜色判断）\n" +
            "            var size = data.length;\n" +
            "            var eachValue = size > 0 ? 100 / size : 0;\n" +
            "\n" +
            "<!--            // 文字换行-->\n" +
            "<!--            function formatText(text, maxCharsPerLine = 2) {-->\n" +
            "<!--                const chars = text.split('');-->\n" +
            "<!--                let result = '';-->\n" +
            "<!--                let lineCount = 0;-->\n" +
            "<!--                for (let i = 0; i < chars.length; i++) {-->\n" +
            "<!--                    result += chars[i];-->\n" +
            "<!--                    lineCount++;-->\n" +
            "<!--                    if (lineCount >= maxCharsPerLine && i < chars.length - 1) {-->\n" +
            "<!--                        result += '\\n';-->\n" +
            "<!--                        lineCount = 0;-->\n" +
            "<!--                    }-->\n" +
            "<!--                }-->\n" +
            "<!--                return result;-->\n" +
            "<!--            }-->\n" +
            "            // 文字换行函数（基于 barWidth）\n" +
            "            function formatText(name) {\n" +
            "                const charWidth = 9; // 字号10时，汉字宽度约9px\n" +
            "                const maxCharsPerLine = Math.max(1, Math.floor(barWidth / charWidth));\n" +
            "                if (name.length <= maxCharsPerLine) {\n" +
            "                    return name;\n" +
            "                }\n" +
            "                let lines = [];\n" +
            "                for (let i = 0; i < name.length; i += maxCharsPerLine) {\n" +
            "                    lines.push(name.substr(i, maxCharsPerLine));\n" +
            "                }\n" +
            "                return lines.join('\\n');\n" +
            "            }\n" +
            "\n" +
            "            // 图表配置\n" +
            "            var option = {\n" +
            "                tooltip: {\n" +
            "                    show: false,\n" +
            "                    trigger: 'item',\n" +
            "                    formatter: function(params) {\n" +
            "                        var data = params.data;\n" +
            "                        return params.name + ': ' + data.projects + '项 - 成本比: ' + data.originalValue.toFixed(1) + '%';\n" +
            "                    },\n" +
            "                    textStyle: {\n" +
            "                        fontSize: 14,\n" +
            "                        fontWeight: 'normal',\n" +
            "                        color: '#1854CE'\n" +
            "                    },\n" +
            "                    position: function(point, params, dom, rect, size) {\n" +
            "                        return [size.viewSize[0] / 2 - 80, size.viewSize[1] / 2 - 30];\n" +
            "                    }\n" +
            "                },\n" +
            "                legend: { show: false },\n" +
            "                grid: {\n" +
            "                    left: '0.8%',\n" +
            "                    right: '0%',\n" +
            "                    bottom: '-20%',\n" +
            "                    top: '8%',\n" +
            "                    containLabel: true\n" +
            "                },\n" +
            "                xAxis: {\n" +
            "                    show: false,\n" +
            "                    type: 'category',\n" +
            "                    data: xNames,\n" +
            "                    axisLine: { show: false }\n" +
            "                },\n" +
            "                yAxis: [\n" +
            "                    {\n" +
            "                        type: 'value',\n" +
            "                        position: 'left',\n" +
            "                        min: 0,\n" +
            "                        max: 40,\n" +
            "                        interval: 20,\n" +
            "                        axisLine: { show: false },\n" +
            "                        axisTick: { show: false },\n" +
            "                        axisLabel: { show: true, formatter: '{value}' },\n" +
            "                        splitLine: { show: false }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        type: 'value',\n" +
            "                        position: 'right',\n" +
            "                        min: 0,\n" +
            "                        max: 50,\n" +
            "                        interval: 20,\n" +
            "                        axisLine: { show: false },\n" +
            "                        axisTick: { show: false },\n" +
            "                        axisLabel: { show: false },\n" +
            "                        splitLine: { show: false }\n" +
            "                    }\n" +
            "                ],\n" +
            "                series: [\n" +
            "                    {\n" +
            "                        name: '成本比',\n" +
            "                        type: 'bar',\n" +
            "                        barMaxWidth: barWidth,        // ✅ 关键：限制最大宽度\n" +
            "                        barCategoryGap: '5%',\n" +
            "                        data: positiveData,\n" +
            "                        itemStyle: {\n" +
            "                            color: function(param) {\n" +
            "                                var value = param.data.originalValue;\n" +
            "                                return value <= eachValue ? '#097C38' : '#FE2C8A';\n" +
            "                            }\n" +
            "                        },\n" +
            "                        label: {\n" +
            "                            show: true,\n" +
            "                            position: 'inside',\n" +
            "                            formatter: function(param) {\n" +
            "                                return param.data.originalValue.toFixed(0);\n" +
            "                            },\n" +
            "                            textStyle: { fontSize: 10, color: '#333' }\n" +
            "                        },\n" +
            "                        markLine: {\n" +
            "                            silent: true,          // 静默，不响应 hover 或点击\n" +
            "                            symbol: 'none',        // 隐藏线两端的标记\n" +
            "                            lineStyle: {\n" +
            "                                color: '#CCCCCC',  // 灰色横线\n" +
            "                                type: 'solid',     // 实线，也可用 'dashed'\n" +
            "                                width: 1\n" +
            "                            },\n" +
            "                            data: [\n" +
            "                                {\n" +
            "                                    yAxis: 0,      // 在 Y=0 处画一条横线\n" +
            "                                    label: { show: false } // 隐藏 label（如不需要显示“0”文字）\n" +
            "                                }\n" +
            "                            ]\n" +
            "                        }\n" +
            "                    },\n" +
            "                    // 底部文字标签（换行）\n" +
            "                    {\n" +
            "                        name: 'x轴标签',\n" +
            "                        type: 'scatter',\n" +
            "                        silent: true,\n" +
            "                        z: 10,\n" +
            "                        data: xNames.map((name, idx) => ({ value: [idx, 0], name })),\n" +
            "                        itemStyle: { color: 'transparent' },\n" +
            "                        label: {\n" +
            "                            show: true,\n" +
            "                            position: 'bottom',\n" +
            "                            formatter: function(param) {\n" +
            "                                return formatText(param.name);\n" +
            "                            },\n" +
            "                            textStyle: { fontSize: 10, color: '#000' },\n" +
            "                            align: 'center'\n" +
            "                        }\n" +
            "                    }\n" +
            "                ]\n" +
            "            };\n" +
            "\n" +
            "            // 渲染图表\n" +
            "            if (myChart) {\n" +
            "                myChart.setOption(option, true);\n" +
            "                chartRendered = true;\n" +
            "            } else {\n" +
            "                console.error(\"ECharts 实例未初始化\");\n" +
            "            }\n" +
            "\n" +
            "            // 绑定点击事件\n" +
            "            // myChart.off('click');\n" +
            "            // myChart.on('click', function(params) {\n" +
            "            //     if (window.Android && params.data) {\n" +
            "            //         window.Android.onProjectClicked(\n" +
            "            //             params.name,\n" +
            "            //             '成本比',\n" +
            "            //             params.data.originalValue,\n" +
            "            //             \"proid_placeholder\",\n" +
            "            //             \"1\"\n" +
            "            //         );\n" +
            "            //     }\n" +
            "            // });\n" +
            "\n" +
            "        } catch (e) {\n" +
            "            console.error(\"【成本比】图表渲染失败:\", e);\n" +
            "        }\n" +
            "    };\n" +
            "\n" +
            "    // 页面加载完成后自动 resize\n" +
            "    window.addEventListener('load', function() {\n" +
            "        setTimeout(() => {\n" +
            "            if (myChart && chartRendered) myChart.resize();\n" +
            "        }, 300);\n" +
            "    });\n" +
            "\n" +
            "    window.addEventListener('resize', function() {\n" +
            "        if (myChart) myChart.resize();\n" +
            "    });\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 费效比柱状图
     */
    public static String efficiencyBarChartHtml = "    <!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Single Bar Chart - 费效比</title>\n" +
            "    <!--<script src=\"http://www.chart-assets.example/static/web/andorid/cost/1_0_4/echarts.min.js\"></script>--> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "    <script src=\"echarts.min.js\"></script>\n" +
            "        <style>\n" +
            "            body, html {\n" +
            "                margin: 0;\n" +
            "                padding: 0;\n" +
            "                width: 100%;\n" +
            "                height: 100%;\n" +
            "                display: flex;\n" +
            "                justify-content: center;\n" +
            "                align-items: flex-end;\n" +
            "                background-color: transparent;\n" +
            "            }\n" +
            "            #main {\n" +
            "                width: 100%;\n" +
            "                height: 100%;\n" +
            "                display: flex;\n" +
            "                align-items: center;\n" +
            "                justify-content: flex-end;\n" +
            "            }\n" +
            "        </style>\n" +
            "    </head>\n" +
            "    <body>\n" +
            "    <div id=\"main\"></div>\n" +
            "    \n" +
            "    <script type=\"text/javascript\">\n" +
            "        // 初始化 ECharts 实例\n" +
            "        var myChart = echarts.init(document.getElementById('main'));\n" +
            "        var chartData = []; // 存储外部传入的数据\n" +
            "    \n" +
            "        /**\n" +
            "         * 外部调用入口：由 Android WebView 注入数据\n" +
            "         * @param data [{ name: 'A', value: 25.4, projects: 5 }]\n" +
            "         */\n" +
            "        window.renderSingleChart = function(data) {\n" +
            "            chartData = data;\n" +
            "            renderChart();\n" +
            "        };\n" +
            "    \n" +
            "        function renderChart() {\n" +
            "            if (!chartData || chartData.length === 0) {\n" +
            "                console.error(\"费效比数据为空或未传入\");\n" +
            "                return;\n" +
            "            }\n" +
            "    \n" +
            "            // 获取所有唯一的 x 轴名称\n" +
            "            var xNames = chartData.map(item => item.name);\n" +
            "    \n" +
            "            // ========== 动态计算柱子宽度（核心修改）==========\n" +
            "            const chartWidth = myChart.getWidth();\n" +
            "            const padding = 60;                    // 左右留白\n" +
            "            const minCategoryCount = 10;           // 最少按10个类目计算\n" +
            "            const effectiveCategoryCount = Math.max(xNames.length, minCategoryCount);\n" +
            "            const usableWidth = chartWidth - padding;\n" +
            "            const barWidth = Math.max(12, usableWidth / effectiveCategoryCount * 0.8); // 最小12px保护\n" +
            "    \n" +
            "            // 原始数据（用于判断是否小于 10）\n" +
            "            var rawData = xNames.map(function(name) {\n" +
            "                var item = chartData.find(d => d.name === name);\n" +
            "                return item ? { value: item.value, projects: item.projects } : { value: 0, projects: 0 };\n" +
            "            });\n" +
            "    \n" +
            "            // 判断是否有任意 value < 10\n" +
            "            var hasValueLessThan10 = rawData.some(item => item.value < 10);\n" +
            "    \n" +
            "            // 构建 ECharts 数据（含原始值和显示值）\n" +
            "            var positiveData = rawData.map(item => {\n" +
            "                var originalValue = item.value;\n" +
            "                var displayValue = originalValue;\n" +
            "    \n" +
            "                // 如果有任意值 < 10，且当前值不为 0，则柱子加高 25\n" +
            "                if (hasValueLessThan10 && originalValue !== 0) {\n" +
            "                    displayValue = originalValue + 25;\n" +
            "                }\n" +
            "    \n" +
            "                return {\n" +
            "                    value: displayValue,\n" +
            "                    originalValue: originalValue,\n" +
            "                    projects: item.projects\n" +
            "                };\n" +
            "            });\n" +
            "    \n" +
            "            // Y轴最大值\n" +
            "            var maxValue = Math.max(...rawData.map(d => d.value));\n" +
            "            var yMax = Math.ceil(maxValue * 1.2);\n" +
            "    \n" +
            "    <!--        // 文字换行函数（每2个字符换行）-->\n" +
            "    <!--        function formatText(text, maxCharsPerLine = 2) {-->\n" +
            "    <!--            const chars = text.split('');-->\n" +
            "    <!--            let result = '';-->\n" +
            "    <!--            let lineCount = 0;-->\n" +
            "    <!--            for (let i = 0; i < chars.length; i++) {-->\n" +
            "    <!--                result += chars[i];-->\n" +
            "    <!--                lineCount++;-->\n" +
            "    <!--                if (lineCount >= maxCharsPerLine && i < chars.length - 1) {-->\n" +
            "    <!--                    result += '\\n';-->\n" +
            "    <!--                    lineCount = 0;-->\n" +
            "    <!--                }-->\n" +
            "    <!--            }-->\n" +
            "    <!--            return result;-->\n" +
            "    <!--        }-->\n" +
            "            // 文字换行函数（基于 barWidth）\n" +
            "            function formatText(name) {\n" +
            "                const charWidth = 9; // 字号10时，汉字宽度约9px\n" +
            "                const maxCharsPerLine = Math.max(1, Math.floor(barWidth / charWidth));\n" +
            "                if (name.length <= maxCharsPerLine) {\n" +
            "                    return name;\n" +
            "                }\n" +
            "                let lines = [];\n" +
            "                for (let i = 0; i < name.length; i += maxCharsPerLine) {\n" +
            "                    lines.push(name.substr(i, maxCharsPerLine));\n" +
            "                }\n" +
            "                return lines.join('\\n');\n" +
            "            }\n" +
            "    \n" +
            "            // 图表配置\n" +
            "            var option = {\n" +
            "                tooltip: {\n" +
            "                    show: false,\n" +
            "                    trigger: 'item',\n" +
            "                    formatter: function(params) {\n" +
            "                        var data = params.data;\n" +
            "                        return ``;\n" +
            "                    },\n" +
            "                    textStyle: {\n" +
            "                        fontSize: 14,\n" +
            "                        fontWeight: 'normal',\n" +
            "                        color: '#1854CE'\n" +
            "                    },\n" +
            "                    position: function(point, params, dom, rect, size) {\n" +
            "                        const x = size.viewSize[0] / 2 - 80;\n" +
            "                        const y = size.viewSize[1] / 2 - 30;\n" +
            "                        return [x, y];\n" +
            "                    }\n" +
            "                },\n" +
            "                legend: {\n" +
            "                    show: false,\n" +
            "                    bottom: '5%',\n" +
            "                    data: ['费效比']\n" +
            "                },\n" +
            "                grid: {\n" +
            "                    left: '0%',\n" +
            "                    right: '0%',\n" +
            "                    bottom: '-20%',\n" +
            "                    top: '8%',\n" +
            "                    containLabel: true\n" +
            "                },\n" +
            "                xAxis: {\n" +
            "                    show: false,\n" +
            "                    type: 'category',\n" +
            "                    data: xNames,\n" +
            "                    axisLine: { show: true }\n" +
            "                },\n" +
            "                yAxis: [\n" +
            "                    {\n" +
            "                        type: 'value',\n" +
            "                        position: 'left',\n" +
            "                        min: 0,\n" +
            "                        max: 200,\n" +
            "                        interval: 100,\n" +
            "                        axisLine: { show: false },\n" +
            "                        axisTick: { show: false },\n" +
            "                        axisLabel: { show: true, formatter: '{value}' },\n" +
            "                        splitLine: { show: false }\n" +
            "                    },\n" +
            "                    {\n" +
            "                        type: 'value',\n" +
            "                        position: 'right',\n" +
            "                        min: 0,\n" +
            "                        max: 200,\n" +
            "                        interval: 100,\n" +
            "                        axisLine: { show: false },\n" +
            "                        axisTick: { show: false },\n" +
            "                        axisLabel: { show: false },\n" +
            "                        splitLine: { show: false }\n" +
            "                    }\n" +
            "                ],\n" +
            "                series: [\n" +
            "                    {\n" +
            "                        name: '费效比',\n" +
            "                        type: 'bar',\n" +
            "                        barMaxWidth: barWidth,        // ✅ 关键：限制最大宽度\n" +
            "                        barCategoryGap: '5%',\n" +
            "                        data: positiveData,\n" +
            "                        stack: 'Total',\n" +
            "                        emphasis: { focus: 'series' },\n" +
            "                        itemStyle: {\n" +
            "                            color: function(param) {\n" +
            "                                var value = param.data.originalValue;\n" +
            "                                if (value <= 100) {\n" +
            "                                    return '#9F17FF'; // 正常\n" +
            "                                } else {\n" +
            "                                    return '#FFA500'; // 超标\n" +
            "                                }\n" +
            "                            }\n" +
            "                        },\n" +
            "                        label: {\n" +
            "                            show: true,\n" +
            "                            position: 'inside',\n" +
            "                            formatter: function(param) {\n" +
            "                                return param.data.originalValue.toFixed(0);\n" +
            "                            },\n" +
            "                            textStyle: {\n" +
            "                                fontSize: 10,\n" +
            "                                color: '#333'\n" +
            "                            }\n" +
            "                        },\n" +
            "                         markLine: {\n" +
            "                                silent: true,          // 静默，不响应 hover 或点击\n" +
            "                                symbol: 'none',        // 隐藏线两端的标记\n" +
            "                                lineStyle: {\n" +
            "                                    color: '#CCCCCC',  // 灰色横线\n" +
            "                                    type: 'solid',     // 实线，也可用 'dashed'\n" +
            "                                    width: 1\n" +
            "                                },\n" +
            "                                data: [\n" +
            "                                    {\n" +
            "                                        yAxis: 0,      // 在 Y=0 处画一条横线\n" +
            "                                        label: { show: false } // 隐藏 label（如不需要显示“0”文字）\n" +
            "                                    }\n" +
            "                                ]\n" +
            "                            }\n" +
            "                    },\n" +
            "                    // 在底部添加文字标签（x轴名称）\n" +
            "                    {\n" +
            "                        name: 'x轴标签',\n" +
            "                        type: 'scatter',\n" +
            "                        silent: true,\n" +
            "                        z: 10,\n" +
            "                        data: xNames.map((name, index) => ({\n" +
            "                            value: [index, 0],\n" +
            "                            name: name\n" +
            "                        })),\n" +
            "                        xAxisIndex: 0,\n" +
            "                        yAxisIndex: 0,\n" +
            "                        itemStyle: { color: 'transparent' },\n" +
            "                        label: {\n" +
            "                            show: true,\n" +
            "                            position: 'bottom',\n" +
            "                            formatter: function(param) {\n" +
            "                                return formatText(param.name);\n" +
            "                            },\n" +
            "                            textStyle: {\n" +
            "                                fontSize: 10,\n" +
            "                                color: '#000'\n" +
            "                            },\n" +
            "                            align: 'center'\n" +
            "                        }\n" +
            "                    }\n" +
            "                ]\n" +
            "            };\n" +
            "    \n" +
            "            // 清除旧配置，设置新配置\n" +
            "            myChart.clear();\n" +
            "            myChart.setOption(option);\n" +
            "    \n" +
            "            // 绑定点击事件（避免重复绑定）\n" +
            "            // myChart.off('click');\n" +
            "            // myChart.on('click', function(params) {\n" +
            "            //     if (!window.Android || !params.data) return;\n" +
            "            //\n" +
            "            //     var data = params.data;\n" +
            "            //     window.Android.onProjectClicked(\n" +
            "            //         params.name,\n" +
            "            //         params.seriesName,\n" +
            "            //         data.originalValue,\n" +
            "            //         \"proid_placeholder\", // 可替换为实际 proid\n" +
            "            //         \"1\" // flag=1 表示单柱图\n" +
            "            //     );\n" +
            "            // });\n" +
            "    \n" +
            "            // 响应窗口大小变化\n" +
            "            window.onresize = function() {\n" +
            "                myChart.resize();\n" +
            "            };\n" +
            "        }\n" +
            "    \n" +
            "        // 可选：页面加载时尝试渲染（仅用于调试）\n" +
            "        // 如果你是本地文件加载，可临时测试：\n" +
            "        // window.renderSingleChart([{ name: \"人工\", value: 12.9, projects: 5 }]);\n" +
            "    </script>\n" +
            "    </body>\n" +
            "    </html>";

    /**
     * 成本进度图
     */
    public static String costProgressChartHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Bar Chart</title>\n" +
            "<!--    <script src=\"http://www.chart-assets.example/static/web/andorid/cost/1_0_4/echarts.min.js\"></script> &lt;!&ndash; 使用本地存储ECharts库文件 &ndash;&gt;-->\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            justify-content: center;\n" +
            "            align-items: center;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div id=\"main\"></div>\n" +
            "<script type=\"text/javascript\">\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "    var data_positive = [];\n" +
            "    var data_negative = [];\n" +
            "    var data_review = [];\n" +
            "\n" +
            "    // ========== 接收外部注入的数据 ==========\n" +
            "    window.renderCostProgressChart = function(positive, negative,proId,review) {\n" +
            "        data_positive = positive;\n" +
            "        data_negative = negative;\n" +
            "        data_review = review;\n" +
            "        window.PROJECT_ID = proId; // 全局保存 proId\n" +
            "        renderChart(); //开始绘制\n" +
            "    };\n" +
            "\n" +
            "    function renderChart() {\n" +
            "        if (!data_positive || !data_negative) {\n" +
            "            console.error(\"数据未传入\");\n" +
            "            return;\n" +
            "        }\n" +
            "\n" +
            "        // 构建 name -> flag 映射\n" +
            "        const flagMap = {};\n" +
            "        data_positive.forEach(item => {\n" +
            "            if (item.name) flagMap[item.name] = item.flag || 2;\n" +
            "        });\n" +
            "        data_negative.forEach(item => {\n" +
            "            if (item.name) flagMap[item.name] = item.flag || 3;\n" +
            "        });\n" +
            "\n" +
            "        // 获取所有唯一名称\n" +
            "        const xNames = [...new Set([...data_positive.map(d => d.name), ...data_negative.map(d => d.name)])];\n" +
            "\n" +
            "        // 正数数据（费用）\n" +
            "        const positiveData = xNames.map(name => {\n" +
            "            const item = data_positive.find(d => d.name === name);\n" +
            "            const originalValue = item ? item.value : 0;\n" +
            "            const projects = item ? item.projects : 0;\n" +
            "            // 如果原始值是 0，就显示一个最小高度（比如 10），但保留 originalValue = 0\n" +
            "            // const displayValue = originalValue === 0 ? 10 : originalValue;\n" +
            "            const displayValue = originalValue === 0 ? 0 : originalValue;\n" +
            "            return {\n" +
            "                value: displayValue,\n" +
            "                originalValue: originalValue,\n" +
            "                projects: projects\n" +
            "            };\n" +
            "        });\n" +
            "\n" +
            "        // 负数数据（进度）\n" +
            "        const negativeData = xNames.map(name => {\n" +
            "            const item = data_negative.find(d => d.name === name);\n" +
            "            const originalValue = item ? item.value : 0;\n" +
            "            const projects = item ? item.projects : 0;\n" +
            "            // 如果原始值是 0，就显示一个最小负高度（比如 -10），但保留 originalValue = 0\n" +
            "            // const displayValue = originalValue === 0 ? -10 : originalValue;\n" +
            "            const displayValue = originalValue === 0 ? 0 : originalValue;\n" +
            "            return {\n" +
            "                value: displayValue,\n" +
            "                originalValue: originalValue,\n" +
            "                projects: projects\n" +
            "            };\n" +
            "        });\n" +
            "\n" +
            "        // Y轴范围\n" +
            "        const maxValue = Math.max(\n" +
            "            Math.max(...positiveData.map(d => d.originalValue)),\n" +
            "            Math.abs(Math.min(...negativeData.map(d => d.originalValue)))\n" +
            "        );\n" +
            "        const yMax = Math.ceil(maxValue * 1.2);\n" +
            "\n" +
            "        // ========== 新增：动态计算柱子宽度 ==========\n" +
            "        const chartWidth = myChart.getWidth();\n" +
            "        const padding = 60;                    // 左右留白\n" +
            "        const minCategoryCount = 10;           // 最少按10个类目算宽度（用于少数据时控制柱宽）\n" +
            "        const effectiveCategoryCount = Math.max(xNames.length, minCategoryCount); // 动态基准\n" +
            "        const usableWidth = chartWidth - padding;\n" +
            "        const barWidth = usableWidth / effectiveCategoryCount * 0.8; // 单个柱子最大宽度\n" +
            "\n" +
            "        // 文字换行函数（基于 barWidth）\n" +
            "        function formatText(name) {\n" +
            "            const charWidth = 9; // 字号10时，汉字宽度约9px\n" +
            "            const maxCharsPerLine = Math.max(1, Math.floor(barWidth / charWidth));\n" +
            "            if (name.length <= maxCharsPerLine) {\n" +
            "                return name;\n" +
            "            }\n" +
            "            let lines = [];\n" +
            "            for (let i = 0; i < name.length; i += maxCharsPerLine) {\n" +
            "                lines.push(name.substr(i, maxCharsPerLine));\n" +
            "            }\n" +
            "            return lines.join('\\n');\n" +
            "        }\n" +
            "\n" +
            "        // 图表配置\n" +
            "        const option = {\n" +
            "            tooltip: { show: false },\n" +
            "            legend: { show: false },\n" +
            "            grid: { left: '-0.3%', right: '0%', bottom: '-1%', top: '6%', containLabel: true },\n" +
            "            xAxis: { show: false, type: 'category', data: xNames, axisLine: { onZero: false } },\n" +
            "            yAxis: [\n" +
            "                {\n" +
            "                    type: 'value',\n" +
            "                    position: 'left',\n" +
            "                    min: -100,\n" +
            "                    max: 100,\n" +
            "                    interval: 50,\n" +
            "                    axisLine: { show: false },\n" +
            "                    axisTick: { show: false },\n" +
            "                    axisLabel: { show: true, formatter: val => Math.abs(val) },\n" +
            "                    splitLine: { show: true }\n" +
            "                },\n" +
            "                {\n" +
            "                    type: 'value',\n" +
            "                    position: 'right',\n" +
            "                    min: -100,\n" +
            "                    max: 100,\n" +
            "                    interval: 50,\n" +
            "                    axisLine: { show: false },\n" +
            "                    axisTick: { show: false },\n" +
            "                    axisLabel: { show: false },\n" +
            "                    splitLine: { show: false }\n" +
            "                }\n" +
            "            ],\n" +
            "            series: [\n" +
            "                // 代码在前的在下面\n" +
            "                {\n" +
            "                    name: '进度',\n" +
            "                    type: 'bar',\n" +
            "                    barMaxWidth: barWidth,\n" +
            "                    barCategoryGap: '5%',\n" +
            "                    data: negativeData,\n" +
            "                    stack: 'Total',\n" +
            "                    itemStyle: {\n" +
            "                        color: function(param) {\n" +
            "                            const val = Math.abs(param.data.originalValue);\n" +
            "                            return val <= 100 ? '#7AB308' : '#DC143C';\n" +
            "                        }\n" +
            "                    },\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        position: 'insideBottom',// inside,top,bottom,insideBottom\n" +
            "                        //formatter: param => Math.abs(param.data.originalValue).toFixed(0),\n" +
            "                        formatter: param => {\n" +
            "                            const value = Math.abs(param.data.originalValue);\n" +
            "                            return value === 0 ? 0 : value.toFixed(0);\n" +
            "                        },\n" +
            "                        textStyle: { fontSize: 10, color: '#000' },\n" +
            "                        align: 'center'\n" +
            "                    }\n" +
            "                },\n" +
            "                {\n" +
            "                    name: '费用',\n" +
            "                    type: 'bar',\n" +
            "                    barMaxWidth: barWidth,\n" +
            "                    barCategoryGap: '5%',\n" +
            "                    data: positiveData,\n" +
            "                    stack: 'Total',\n" +
            "                    itemStyle: {\n" +
            "                        color: function(param) {\n" +
            "                            const val = Math.abs(param.data.originalValue);\n" +
            "                            return val <= 100 ? '#7AB308' : '#DC143C';\n" +
            "                        }\n" +
            "                    },\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        position: 'insideTop',// inside,top,bottom,insideBottom\n" +
            "                        //formatter: param => Math.abs(param.data.originalValue).toFixed(0),\n" +
            "                        formatter: param => {\n" +
            "                            const value = param.data.originalValue;\n" +
            "                            return value === 0 ? 0 : value.toFixed(0);\n" +
            "                        },\n" +
            "                        textStyle: { fontSize: 10, color: '#000' },\n" +
            "                        align: 'center'\n" +
            "                    }\n" +
            "                },\n" +
            "                {\n" +
            "                    name: '居中标签',\n" +
            "                    type: 'scatter',\n" +
            "                    data: xNames.map((name, idx) => {\n" +
            "                        // 查找该 name 在 positive 或 negative 中的任意一个 item，获取 id\n" +
            "                        const item = data_positive.find(d => d.name === name) || data_negative.find(d => d.name === name);\n" +
            "                        return {\n" +
            "                                value: [idx, 0],\n" +
            "                                name: name,\n" +
            "                                id: item ? item.id : '' // 关键：附加 id 字段\n" +
            "                            };\n" +
            "                    }),\n" +
            "                    itemStyle: { color: 'transparent' },\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        position: 'inside',\n" +
            "                        formatter: param => formatText(param.name),\n" +
            "                        textStyle: { fontSize: 10, color: '#000' },\n" +
            "                        align: 'center',\n" +
            "                        verticalAlign: 'middle'\n" +
            "                    },\n" +
            "                    silent: true,\n" +
            "                    z: 10\n" +
            "                }\n" +
            "            ]\n" +
            "        };\n" +
            "\n" +
            "        myChart.setOption(option, true);\n" +
            "\n" +
            "        function putIcons() {\n" +
            "            const topIcons = xNames.map((cat, i) => {\n" +
            "                // 根据索引获取对应的review值\n" +
            "                const reviewValue = data_review[i] ? data_review[i].is_review : 0;\n" +
            "                // 根据review值选择图标\n" +
            "                const iconImage = reviewValue > 0 ? 'ic_has_review.png' : '';\n" +
            "                \n" +
            "                return{\n" +
            "                    type: 'image',\n" +
            "                    z: 10,\n" +
            "                    top: '0%',               // 水平微调可继续改\n" +
            "                    style: {\n" +
            "                      image: iconImage,\n" +
            "                      width: 14,\n" +
            "                      height: 8\n" +
            "                    },\n" +
            "                    // 关键：拿到 Y 轴刻度对应的绝对像素 y 值\n" +
            "                    x: myChart.convertToPixel({xAxisIndex: 0}, cat) - 10  // -10 让图标中心对准文字\n" +
            "                };\n" +
            "\n" +
            "            });\n" +
            "             myChart.setOption({graphic: [...topIcons]}, false, true);   // 合并更新，不刷掉其它配置\n" +
            "        }\n" +
            "\n" +
            "        // 3. 首次 + 窗口变化后都重新算一次\n" +
            "        putIcons();\n" +
            "\n" +
            "        // 点击事件\n" +
            "        myChart.off('click'); // 避免重复绑定\n" +
            "        myChart.on('click', function(params) {\n" +
            "            if (!window.Android || !params.name) return;\n" +
            "\n" +
            "            let flag = 1;\n" +
            "            if (params.seriesName === '费用') {\n" +
            "                const item = data_positive.find(d => d.name === params.name);\n" +
            "                flag = item?.flag || 2;\n" +
            "                id = item?.id || ''; // 获取 id\n" +
            "            } else if (params.seriesName === '进度') {\n" +
            "                const item = data_negative.find(d => d.name === params.name);\n" +
            "                flag = item?.flag || 3;\n" +
            "                id = item?.id || ''; // 获取 id\n" +
            "            }\n" +
            "\n" +
            "            // 👇 新增：从全局变量获取 proId\n" +
            "            const projectId = window.PROJECT_ID || '';\n" +
            "\n" +
            "            window.Android.onProjectClicked(\n" +
            "                params.name,\n" +
            "                params.seriesName,\n" +
            "                params.data.originalValue,\n" +
            "                projectId, // 你可传真实 proid\n" +
            "                id, // 分部ID 分项id\n" +
            "                flag.toString()\n" +
            "            );\n" +
            "        });\n" +
            "\n" +
            "        window.onresize = () => {\n" +
            "            myChart.resize();\n" +
            "            putIcons();\n" +
            "        };\n" +
            "    }\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * 带透明点击层的成本进度图
     */
    public static String costProgressClickLayerHtml = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>\n" +
            "    <meta charset=\"UTF-8\">\n" +
            "    <title>ECharts Bar Chart</title>\n" +
            "<!--    <script src=\"http://www.chart-assets.example/static/web/andorid/cost/1_0_4/echarts.min.js\"></script> &lt;!&ndash; 使用本地存储的ECharts库文件 &ndash;&gt;-->\n" +
            "    <script src=\"echarts.min.js\"></script> <!-- 使用本地存储的ECharts库文件 -->\n" +
            "    <style>\n" +
            "        body, html {\n" +
            "            margin: 0;\n" +
            "            padding: 0;\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "            display: flex;\n" +
            "            justify-content: center;\n" +
            "            align-items: center;\n" +
            "            background-color: transparent;\n" +
            "        }\n" +
            "        #main {\n" +
            "            width: 100%;\n" +
            "            height: 100%;\n" +
            "        }\n" +
            "    </style>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div id=\"main\"></div>\n" +
            "<script type=\"text/javascript\">\n" +
            "    var myChart = echarts.init(document.getElementById('main'));\n" +
            "    var data_positive = [];\n" +
            "    var data_negative = [];\n" +
            "    var data_review = [];\n" +
            "\n" +
            "    // ========== 接收外部注入的数据 ==========\n" +
            "    window.renderCostProgressChart = function(positive, negative,proId,review) {\n" +
            "        data_positive = positive;\n" +
            "        data_negative = negative;\n" +
            "        data_review = review;\n" +
            "        window.PROJECT_ID = proId; // 全局保存 proId\n" +
            "        renderChart();\n" +
            "    };\n" +
            "\n" +
            "    function renderChart() {\n" +
            "        if (!data_positive || !data_negative) {\n" +
            "            console.error(\"数据未传入\");\n" +
            "            return;\n" +
            "        }\n" +
            "\n" +
            "        // 构建 name -> flag 映射\n" +
            "        const flagMap = {};\n" +
            "        data_positive.forEach(item => {\n" +
            "            if (item.name) flagMap[item.name] = item.flag || 2;\n" +
            "        });\n" +
            "        data_negative.forEach(item => {\n" +
            "            if (item.name) flagMap[item.name] = item.flag || 3;\n" +
            "        });\n" +
            "\n" +
            "        // 获取所有唯一名称\n" +
            "        const xNames = [...new Set([...data_positive.map(d => d.name), ...data_negative.map(d => d.name)])];\n" +
            "\n" +
            "        // 正数数据（费用）\n" +
            "        const positiveData = xNames.map(name => {\n" +
            "            const item = data_positive.find(d => d.name === name);\n" +
            "            const originalValue = item ? item.value : 0;\n" +
            "            const projects = item ? item.projects : 0;\n" +
            "            // 如果原始值是 0，就显示一个最小高度（比如 10），但保留 originalValue = 0\n" +
            "            // const displayValue = originalValue === 0 ? 10 : originalValue;\n" +
            "            const displayValue = originalValue === 0 ? 0 : originalValue;\n" +
            "            return {\n" +
            "                value: displayValue,\n" +
            "                originalValue: originalValue,\n" +
            "                projects: projects\n" +
            "            };\n" +
            "        });\n" +
            "\n" +
            "        // 负数数据（进度）\n" +
            "        const negativeData = xNames.map(name => {\n" +
            "            const item = data_negative.find(d => d.name === name);\n" +
            "            const originalValue = item ? item.value : 0;\n" +
            "            const projects = item ? item.projects : 0;\n" +
            "            // 如果原始值是 0，就显示一个最小负高度（比如 -10），但保留 originalValue = 0\n" +
            "            // const displayValue = originalValue === 0 ? -10 : originalValue;\n" +
            "            const displayValue = originalValue === 0 ? 0 : originalValue;\n" +
            "            return {\n" +
            "                value: displayValue,\n" +
            "                originalValue: originalValue,\n" +
            "                projects: projects\n" +
            "            };\n" +
            "        });\n" +
            "\n" +
            "        // Y轴范围\n" +
            "        const maxValue = Math.max(\n" +
            "            Math.max(...positiveData.map(d => d.originalValue)),\n" +
            "            Math.abs(Math.min(...negativeData.map(d => d.originalValue)))\n" +
            "        );\n" +
            "        const yMax = Math.ceil(maxValue * 1.2);\n" +
            "\n" +
            "        // ========== 新增：动态计算柱子宽度 ==========\n" +
            "        const chartWidth = myChart.getWidth();\n" +
            "        const padding = 60;                    // 左右留白\n" +
            "        const minCategoryCount = 10;           // 最少按10个类目算宽度（用于少数据时控制柱宽）\n" +
            "        const effectiveCategoryCount = Math.max(xNames.length, minCategoryCount); // 动态基准\n" +
            "        const usableWidth = chartWidth - padding;\n" +
            "        const barWidth = usableWidth / effectiveCategoryCount * 0.8; // 单个柱子最大宽度\n" +
            "\n" +
            "        // 文字换行函数（基于 barWidth）\n" +
            "        function formatText(name) {\n" +
            "            const charWidth = 9; // 字号10时，汉字宽度约9px\n" +
            "            const maxCharsPerLine = Math.max(1, Math.floor(barWidth / charWidth));\n" +
            "            if (name.length <= maxCharsPerLine) {\n" +
            "                return name;\n" +
            "            }\n" +
            "            let lines = [];\n" +
            "            for (let i = 0; i < name.length; i += maxCharsPerLine) {\n" +
            "                lines.push(name.substr(i, maxCharsPerLine));\n" +
            "            }\n" +
            "            return lines.join('\\n');\n" +
            "        }\n" +
            "\n" +
            "        // 图表配置\n" +
            "        const option = {\n" +
            "            tooltip: { show: false },\n" +
            "            legend: { show: false },\n" +
            "            grid: { left: '-0.3%', right: '0%', bottom: '-1%', top: '6%', containLabel: true },\n" +
            "            xAxis: { show: false, type: 'category', data: xNames, axisLine: { onZero: false } },\n" +
            "            yAxis: [\n" +
            "                {\n" +
            "                    type: 'value',\n" +
            "                    position: 'left',\n" +
            "                    min: -100,\n" +
            "                    max: 100,\n" +
            "                    interval: 50,\n" +
            "                    axisLine: { show: false },\n" +
            "                    axisTick: { show: false },\n" +
            "                    axisLabel: { show: true, formatter: val => Math.abs(val) },\n" +
            "                    splitLine: { show: true }\n" +
            "                },\n" +
            "                {\n" +
            "                    type: 'value',\n" +
            "                    position: 'right',\n" +
            "                    min: -100,\n" +
            "                    max: 100,\n" +
            "                    interval: 50,\n" +
            "                    axisLine: { show: false },\n" +
            "                    axisTick: { show: false },\n" +
            "                    axisLabel: { show: false },\n" +
            "                    splitLine: { show: false }\n" +
            "                }\n" +
            "            ],\n" +
            "            series: [\n" +
            "                // ================== 原有真实柱子（z默认2） ==================\n" +
            "                // 代码在前的在下面\n" +
            "                {\n" +
            "                    name: '进度',\n" +
            "                    type: 'bar',\n" +
            "                    barMaxWidth: barWidth,\n" +
            "                    barCategoryGap: '5%',\n" +
            "                    data: negativeData,\n" +
            "                    stack: 'Total',\n" +
            "                    itemStyle: {\n" +
            "                        color: function(param) {\n" +
            "                            const val = Math.abs(param.data.originalValue);\n" +
            "                            return val <= 100 ? '#7AB308' : '#DC143C';\n" +
            "                        }\n" +
            "                    },\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        position: 'insideBottom',// inside,top,bottom,insideBottom\n" +
            "                        //formatter: param => Math.abs(param.data.originalValue).toFixed(0),\n" +
            "                        formatter: param => {\n" +
            "                            const value = Math.abs(param.data.originalValue);\n" +
            "                            return value === 0 ? 0 : value.toFixed(0);\n" +
            "                        },\n" +
            "                        textStyle: { fontSize: 10, color: '#000' },\n" +
            "                        align: 'center'\n" +
            "                    },\n" +
            "                    z: 5\n" +
            "                },\n" +
            "                {\n" +
            "                    name: '费用',\n" +
            "                    type: 'bar',\n" +
            "                    barMaxWidth: barWidth,\n" +
            "                    barCategoryGap: '5%',\n" +
            "                    data: positiveData,\n" +
            "                    stack: 'Total',\n" +
            "                    itemStyle: {\n" +
            "                        color: function(param) {\n" +
            "                            const val = Math.abs(param.data.originalValue);\n" +
            "                            return val <= 100 ? '#7AB308' : '#DC143C';\n" +
            "                        }\n" +
            "                    },\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        position: 'insideTop',// inside,top,bottom,insideBottom\n" +
            "                        //formatter: param => Math.abs(param.data.originalValue).toFixed(0),\n" +
            "                        formatter: param => {\n" +
            "                            const value = param.data.originalValue;\n" +
            "                            return value === 0 ? 0 : value.toFixed(0);\n" +
            "                        },\n" +
            "                        textStyle: { fontSize: 10, color: '#000' },\n" +
            "                        align: 'center'\n" +
            "                    },\n" +
            "                    z: 5\n" +
            "                },\n" +
            "                {\n" +
            "                    name: '居中标签',\n" +
            "                    type: 'scatter',\n" +
            "                    data: xNames.map((name, idx) => {\n" +
            "                        // 查找该 name 在 positive 或 negative 中的任意一个 item，获取 id\n" +
            "                        const item = data_positive.find(d => d.name === name) || data_negative.find(d => d.name === name);\n" +
            "                        return {\n" +
            "                                value: [idx, 0],\n" +
            "                                name: name,\n" +
            "                                id: item ? item.id : '' // 关键：附加 id 字段\n" +
            "                            };\n" +
            "                    }),\n" +
            "                    itemStyle: { color: 'transparent' },\n" +
            "                    label: {\n" +
            "                        show: true,\n" +
            "                        position: 'inside',\n" +
            "                        formatter: param => formatText(param.name),\n" +
            "                        textStyle: { fontSize: 10, color: '#000' },\n" +
            "                        align: 'center',\n" +
            "                        verticalAlign: 'middle'\n" +
            "                    },\n" +
            "                    silent: true,\n" +
            "                    z: 10\n" +
            "                },\n" +
            "                // ================== 新增：z=0 背景点击层 ==================\n" +
            "                {\n" +
            "                    name: '费用点击层',\n" +
            "                    type: 'bar',\n" +
            "                    barMaxWidth: barWidth,\n" +
            "                    barCategoryGap: '5%',\n" +
            "                    data: xNames.map((_, idx) => ({ value: 100, originalValue: 0 })),\n" +
            "                    stack: 'Total',\n" +
            "                    itemStyle: { color: 'transparent' }, // 完全透明\n" +
            "                    label: { show: false },\n" +
            "                    z: 0\n" +
            "                },\n" +
            "                {\n" +
            "                    name: '进度点击层',\n" +
            "                    type: 'bar',\n" +
            "                    barMaxWidth: barWidth,\n" +
            "                    barCategoryGap: '5%',\n" +
            "                    data: xNames.map((_, idx) => ({ value: -100, originalValue: 0 })),\n" +
            "                    stack: 'Total',\n" +
            "                    itemStyle: { color: 'transparent' }, // 完全透明\n" +
            "                    label: { show: false },\n" +
            "                    z: 0\n" +
            "                }\n" +
            "            ]\n" +
            "        };\n" +
            "\n" +
            "        myChart.setOption(option, true);\n" +
            "\n" +
            "        function putIcons() {\n" +
            "            const topIcons = xNames.map((cat, i) => {\n" +
            "                // 根据索引获取对应的review值\n" +
            "                const reviewValue = data_review[i] ? data_review[i].is_review : 0;\n" +
            "                // 根据review值选择图标\n" +
            "                const iconImage = reviewValue > 0 ? 'ic_has_review.png' : '';\n" +
            "                return{\n" +
            "                    type: 'image',\n" +
            "                    z: 10,\n" +
            "                    top: '0%',               // 水平微调可继续改\n" +
            "                    style: {\n" +
            "                      image: iconImage,\n" +
            "                      width: 14,\n" +
            "                      height: 8\n" +
            "                    },\n" +
            "                    // 关键：拿到 Y 轴刻度对应的绝对像素 y 值\n" +
            "                    x: myChart.convertToPixel({xAxisIndex: 0}, cat) - 10  // -10 让图标中心对准文字\n" +
            "                };\n" +
            "\n" +
            "            });\n" +
            "             myChart.setOption({graphic: [...topIcons]}, false, true);   // 合并更新，不刷掉其它配置\n" +
            "        }\n" +
            "\n" +
            "        // 3. 首次 + 窗口变化后都重新算一次\n" +
            "        putIcons();\n" +
            "\n" +
            "        // 点击事件\n" +
            "        // myChart.off('click'); // 避免重复绑定\n" +
            "        // myChart.on('click', function(params) {\n" +
            "        //     if (!window.Android || !params.name) return;\n" +
            "        //\n" +
            "        //     let flag = 1;\n" +
            "        //     if (params.seriesName === '费用') {\n" +
            "        //         const item = data_positive.find(d => d.name === params.name);\n" +
            "        //         flag = item?.flag || 2;\n" +
            "        //         id = item?.id || ''; // 获取 id\n" +
            "        //     } else if (params.seriesName === '进度') {\n" +
            "        //         const item = data_negative.find(d => d.name === params.name);\n" +
            "        //         flag = item?.flag || 3;\n" +
            "        //         id = item?.id || ''; // 获取 id\n" +
            "        //     }\n" +
            "        //\n" +
            "        //     // 👇 新增：从全局变量获取 proId\n" +
            "        //     const projectId = window.PROJECT_ID || '';\n" +
            "        //\n" +
            "        //     window.Android.onProjectClicked(\n" +
            "        //         params.name,\n" +
            "        //         params.seriesName,\n" +
            "        //         params.data.originalValue,\n" +
            "        //         projectId, // 你可传真实 proid\n" +
            "        //         id, // 分部ID 分项id\n" +
            "        //         flag.toString()\n" +
            "        //     );\n" +
            "        // });\n" +
            "        // 点击事件\n" +
            "        myChart.off('click'); // 避免重复绑定\n" +
            "        myChart.on('click', function(params) {\n" +
            "            if (!window.Android) return;\n" +
            "\n" +
            "            let flag = 1;\n" +
            "            let id = '';\n" +
            "            let seriesName = '';\n" +
            "            let value = 0;\n" +
            "            let name = '';\n" +
            "\n" +
            "            // 👇 如果点击的是真实柱子（有系列名和名称）\n" +
            "            if (params.seriesName && params.name) {\n" +
            "                name = params.name;\n" +
            "                if (params.seriesName === '费用') {\n" +
            "                    const item = data_positive.find(d => d.name === name);\n" +
            "                    flag = item?.flag || 2;\n" +
            "                    id = item?.id || '';\n" +
            "                    value = params.data.originalValue;\n" +
            "                    seriesName = '费用';\n" +
            "                } else if (params.seriesName === '进度') {\n" +
            "                    const item = data_negative.find(d => d.name === name);\n" +
            "                    flag = item?.flag || 3;\n" +
            "                    id = item?.id || '';\n" +
            "                    value = params.data.originalValue;\n" +
            "                    seriesName = '进度';\n" +
            "                } else if (params.seriesName === '费用点击层') {\n" +
            "                    const item = data_positive.find(d => d.name === name);\n" +
            "                    flag = item?.flag || 2;\n" +
            "                    id = item?.id || '';\n" +
            "                    value = item ? item.value : 0;\n" +
            "                    seriesName = '费用';\n" +
            "                } else if (params.seriesName === '进度点击层') {\n" +
            "                    const item = data_negative.find(d => d.name === name);\n" +
            "                    flag = item?.flag || 3;\n" +
            "                    id = item?.id || '';\n" +
            "                    value = item ? item.value : 0;\n" +
            "                    seriesName = '进度';\n" +
            "                }\n" +
            "\n" +
            "                window.Android.onProjectClicked(\n" +
            "                    name,\n" +
            "                    seriesName,\n" +
            "                    value,\n" +
            "                    window.PROJECT_ID || '',\n" +
            "                    id,\n" +
            "                    flag.toString()\n" +
            "                );\n" +
            "                return; // 已处理\n" +
            "            }\n" +
            "            // 👇 兜底：其他区域点击\n" +
            "            console.log(\"点击了非柱子区域\");\n" +
            "        });\n" +
            "\n" +
            "        window.onresize = () => {\n" +
            "            myChart.resize();\n" +
            "            putIcons();\n" +
            "        };\n" +
            "    }\n" +
            "</script>\n" +
            "</body>\n" +
            "</html>";

    /**
     * Returns the page whose global renderCostProgressChart(positive, negative, proId, review)
     * stores its arguments in page globals, keeps proId in window.PROJECT_ID and draws at once; it
     * stops with a console error if either of the first two is falsy. Categories are the distinct
     * names of positive followed by new names from negative, and each category takes the first
     * item with that name from each list, or 0. Both series share the stack 'Total' on a fixed
     * -100 to 100 axis whose labels show absolute values, so progress values hang below zero. A
     * bar is green when its absolute original value is at most 100, red above.
     */
    public final String getCostProgressChartHtml() {
        // Bar width is (chart width − 60) / max(category count, 10) × 0.8, so a 360 px chart with
        // 3 categories gives 300 / 10 × 0.8 = 24 px, and name labels then wrap every floor(24 / 9)
        // = 2 characters. Review icons are matched to categories by position, not by name:
        // review[i].is_review > 0 puts ic_has_review.png above category i, and icons are placed
        // again on every window resize. A click that has a name reports that name, the series
        // name, the original value, PROJECT_ID, the item's id and its flag as a string; the flag
        // defaults to 2 for 费用 and 3 for 进度.
        return costProgressChartHtml;
    }

    /**
     * Returns a variant of the cost-progress page with the same renderCostProgressChart entry,
     * layout, colours and review icons. It adds two fully transparent bar series of +100 and −100
     * per category, drawn beneath the real bars (z 0 against 5). These layers give the empty part
     * of each column an item that receives clicks, so a tap above or below a short or zero bar
     * still reaches the click handler with that category's name.
     */
    public final String getCostProgressClickLayerHtml() {
        // The click handler acts only when window.Android exists and the clicked item carries both
        // a series name and a name. A click on 费用点击层 or 进度点击层 is reported as 费用 or 进度. Its value
        // comes from the raw item's value, or 0 if that name is absent from the list, instead of
        // originalValue, and its flag defaults to 2 or 3 as on the real bars. The id sent is the
        // first matching item's id, or ''. Clicks without a series name or name are only logged to
        // the console.
        return costProgressClickLayerHtml;
    }

    /**
     * Returns the page whose global renderSingleChart(data) stores the array and redraws, clearing
     * the previous option first; an empty or missing array only logs an error. Each category's
     * value comes from the first item with that name. When any value is below 10, every nonzero
     * value is drawn 25 higher while its label shows the rounded original, so [5, 80] is drawn as
     * 30 and 105 but labelled 5 and 80. The left axis is fixed at 0 to 200 in steps of 100. A bar
     * is purple when its original value is at most 100, orange above.
     */
    public final String getEfficiencyBarChartHtml() {
        // Bar width follows the cost-progress rule with a floor of 12 px: a 200 px chart gives
        // max(12, 140 / 10 × 0.8) = 12 px. That width wraps names to one character per line,
        // because floor(12 / 9) = 1. Names are drawn by a transparent, silent scatter series at y
        // = 0, with labels below each point. Values must be numbers, since the labels call toFixed
        // on them. Each render assigns window.onresize again, so only the latest handler resizes
        // the chart.
        return efficiencyBarChartHtml;
    }

    /**
     * Returns the page whose renderSingleChart(data) draws one bar per item, taking its label and
     * colour from the original value and its height from an adjusted one. Values above 50 are
     * drawn 10 lower. When any value is below 10, every value of 50 or less is drawn 10 higher, so
     * [5, 30, 60] is drawn as 15, 40 and 50. The left axis is fixed at 0 to 40 in steps of 20. A
     * bar is green when its original value is at most 100 divided by the item count, pink
     * otherwise; with 4 items the threshold is 25, so 25.4 is pink.
     */
    public final String getCostRatioBarChartHtml() {
        // The chart is created only on DOMContentLoaded, and renderSingleChart reads its width
        // before checking that it exists, so a call made before that event throws inside the try
        // block and is only logged. All the work runs in one try/catch, so errors reach the
        // console, not the host. Bar width and name wrapping follow the efficiency page's rule, 12
        // px floor included. chartRendered becomes true only after setOption runs. The load
        // handler resizes after 300 ms only in that case, while window resizes always resize an
        // existing chart.
        return costRatioBarChartHtml;
    }

    /**
     * Returns the page whose renderPieChart(data) draws a pie from name/value items; a non-array
     * or an empty array only triggers a warning. setOption gets true as its second argument, so
     * each call replaces the previous option rather than merging into it. Slices cycle through
     * three colours by index. The total counts a missing or falsy value as 0. When the total is
     * positive, any slice under 10% of it is drawn at 15% of the total while its label still shows
     * the real share: for [2, 48, 50] the first slice is drawn as 15 but labelled 2%.
     */
    public final String getPieChartHtml() {
        // Labels round to one decimal place through Math.round(ratio × 1000) / 10, so 1 of 3 shows
        // 33.3%. A label finds its item by name, so duplicate names all show the first match's
        // share, and a zero total gives empty labels. Font sizes are fixed from window.innerWidth
        // at call time: at 400 px the inside labels are 32 px. The legend is configured but
        // hidden, and later resizes rescale the chart but not the fonts.
        return pieChartHtml;
    }

    /**
     * Returns a variant of the pie page with the same renderPieChart entry, colours and
     * small-slice rule. It accepts an empty array and rejects only values that are not arrays,
     * logging an error instead of a warning. Its inside labels are larger and dark grey: at 400 px
     * wide they are 0.09 × 400 = 36 px. Its hidden legend sits lower, at 65%, with 'name:value'
     * text, and its label minAngle is 0 instead of 1.
     */
    public final String getPieChartAltHtml() {
        // With an empty array the total is 0, no slice is adjusted, and setOption is called with
        // an empty series. Because true as the second argument means replace rather than merge,
        // this clears the earlier pie. A total of 0 from nonempty items also leaves the labels
        // empty, since the formatter returns '' when the total is not positive.
        return pieChartAltHtml;
    }
}
