package android.support.myapplibs;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_foreground = 2131165288;
    
    private drawable() {}
  }
}
