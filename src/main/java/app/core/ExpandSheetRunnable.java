/*
 * Runnable that expands a BottomSheetBehavior, with an index choosing one of nine branches. Every
 * branch, including the default, ends in setState(3), which is BottomSheetBehavior's expanded
 * state. All branches except case 5 first read a static field of one of several tool activity
 * classes into a local. The sheet ends up expanded for any index, including values outside 0–7.
 */
package app.core;

import com.garbetro.android.tools.AkxsReaderActivity;
import com.garbetro.android.tools.CkglActivity;
import com.garbetro.android.tools.HgdjActivity;
import com.garbetro.android.tools.HmdjActivity;
import com.garbetro.android.tools.LssdjtActivity;
import com.garbetro.android.tools.SmartEduPracticeActivity;
import com.garbetro.android.tools.YsxsActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandSheetRunnable implements Runnable {

    /**
     * Set from the constructor's what argument. It only decides which static read, if any, happens
     * before the expansion.
     */
    public final int index;
    public final BottomSheetBehavior behavior;

    /**
     * The arguments come in the order behavior, then index. Both are final, so a given instance
     * always takes the same branch.
     */
    public ExpandSheetRunnable( BottomSheetBehavior behavior, int what) {
        this.index = what;
        this.behavior = behavior;
    }

    @Override
    public void run() {
        // Indexes other than 0–7 fall to default, which reads the same field as case 7.
        switch(index) {
            default: {
                {
                    String baseUrl = YsxsActivity.baseUrl;
                    {
                        behavior.setState(3);
                    }
                }
                break;
            }

            case 0: {
                {
                    int initialValue = AkxsReaderActivity.DEFAULT_MODE;
                    {
                        behavior.setState(3);
                    }
                }
                break;
            }

            case 1: {
                {
                    int value = CkglActivity.defaultMode;
                    {
                        behavior.setState(3);
                    }
                }
                break;
            }

            case 2: {
                {
                    String[] tabNames = HgdjActivity.TAB_NAMES;
                    {
                        behavior.setState(3);
                    }
                }
                break;
            }

            case 3: {
                {
                    String[] tabTitles = HmdjActivity.tabTitles;
                    {
                        behavior.setState(3);
                    }
                }
                break;
            }

            case 4: {
                {
                    HttpClient HTTP_CLIENT = LssdjtActivity.HTTP_CLIENT;
                    {
                        behavior.setState(3);
                    }
                }
                break;
            }

            case 5: {
                {
                    // The only branch that expands without reading a static field first.
                    behavior.setState(3);
                }
                break;
            }

            case 6: {
                {
                    int value = SmartEduPracticeActivity.DEFAULT_STATE;
                    {
                        behavior.setState(3);
                    }
                }
                break;
            }

            case 7: {
                {
                    String baseUrl = YsxsActivity.baseUrl;
                    {
                        behavior.setState(3);
                    }
                }
                break;
            }
        }
    }
}
