/*
 * Holds string constants naming the pages that the app's web screens load. Most are paths under a
 * server root, and some carry a query string such as refresh=false or injectId=newsDetails. One
 * constant is a complete address. The constructor throws, so the constants are reached only
 * statically and the class has no instances.
 */
package net.ixlerex.zhsc.webpage;

public class WebPathContents {
  // 消息通知列表
  public static final String HOME_MESSAGE = "/szhj/app/message/index";
  //消息通知部分
  //历史消息
  public static final String HISTORT_MESSAGE = "/admin/src/views/zhihui/app/historicalNews.jsp";
  // 消息内容详情
  public static final String MESSAGE_NOTICE_CONTENT_PARTICULARS = "/admin/src/views/zhihui/app/newsDetails.jsp";
  //市民反映模块
  public static final String MORE_CITIZEN_HEATED = "/admin/src/views/zhihui/app/information.jsp";
  //新版市民热线 详情url
  public static final String CITIZEN_HEATED_PARTICULARS = "/admin/src/views/zhihui/app/informationDetails.jsp";

  /**
   * Unlike its neighbours, this constant holds a complete address with scheme, host and port
   * rather than a path.
   */
  public static final String INTELLIGENT_QUESTUION = "http://203.0.113.10:8736/gportal/views/szhj/znwd.jsp";
  //帮助与反馈
  public static final String HELP_AND_FEEDBACK = "/szhj/app/help/index";
  //我的反馈
  public static final String COMPLAINT_CONSULT_SUGGEST = "/szhj/app/feedback/my?refresh=false";
  //我的工单
  public static final String MINE_WORK = "/szhj/app/feedback/mywork";
  //投诉
  public static final String MINE_COMPLAIN = "/szhj/app/feedback/mySingle";
  //咨询建议
  public static final String MINE_CONSULT = "/szhj/app/feedback/mySingle";
  /**
   * MINE_COMPLAIN, MINE_CONSULT and this constant hold the same path, so a page cannot tell them
   * apart by the path alone.
   */
  public static final String MINE_SUGGEST = "/szhj/app/feedback/mySingle";
  /**
   * This path starts with the zhscapp prefix, while the MINE_ paths around it start with szhj.
   */
  public static final String MINE_SIGN = "/zhscapp/appMySetting/sign";
  public static final String MINE_PAY = "/szhj/app/pay/index";
  // 我的社区通知 公告
  public static final String NOTICE_CONTENT_LIST = "/admin/src/views/zhihui/app/noticeList.jsp";
  // 公告详情
  public static final String NOTICE_CONTENT_PARTICULARS = "/admin/src/views/zhihui/app/detailsNoctice.jsp";
  /**隐私协议*/
  public static final String PRIVATE_POLiCY = "/privacy.html";
    /**服务协议*/
    public static final String SERVICE_AGREEMENT = "/agreement.html";
    /**用户协议*/
    public static final String USER_AGGREMENT = "/agreement2.html";
  public static final String MINE_DECLARE = "/gportal/views/szhj/myMatter/matter.jsp";
  //每日新闻的详情
  public static final String EVERYDAY_NEWS_PARTICULARS="/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails";
  //发布动态
  public static final String RELEASE_DYNAMIC = "/zhscapp/appdynamic/release?refresh=false";
  public static final String MY_FAVORITE ="/zhscapp/appMySetting/myCollection";
  public static final String MY_LIKES ="/zhscapp/appMySetting/mySupport";
  public static final String MY_COMMENT ="/zhscapp/appMySetting/myComment";
  public static final String MY_INTEGRAL ="/zhscapp/appMySetting/myIntegral";
  public static final String BACK_CARD_LIST ="/zhscapp/appMySetting/bankCardList";
  //参与随手拍
  public static final String RANDOMLY_SNAP_PICTURE="/zhscapp/appsuishoupai/fabu?refresh=false";
  //精准扶贫 查看更多 動態
  public static final String ACCURATE_POVERTY_RELIEF_MORE="/zhscapp/appdynamic/helpPoorIndex";
  /**
   * Any attempt to instantiate fails at once with UnsupportedOperationException.
   */
  public WebPathContents() {
      throw new UnsupportedOperationException("can't instant me");
  }
}
