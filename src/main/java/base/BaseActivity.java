package base;

import app.zenvanex.ZenvaNexBaseActivity;

/**
 * ZenvaNexBaseActivity under the name the module's screens extend.
 */
public abstract class BaseActivity extends ZenvaNexBaseActivity {
}
